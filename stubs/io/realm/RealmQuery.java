// Stand-in for Realm's io.realm.RealmQuery: builds a parameterised SQLite query over a model's table.
package io.realm;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final Table mTable;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mOrderBy;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
        mTable = realm.table(clazz);
    }

    private RealmQuery<E> condition(String fieldName, String operator, Object value) {
        mTable.field(fieldName);
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        if (value == null) {
            mWhere.append('"').append(fieldName).append(operator.equals("=") ? "\" IS NULL" : "\" IS NOT NULL");
        } else {
            mWhere.append('"').append(fieldName).append("\" ").append(operator).append(" ?");
            mArgs.add(Table.toArg(value));
        }
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, "=", value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, "=", value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, "=", value);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return condition(fieldName, ">", value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, ">=", value);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return condition(fieldName, "<", value);
    }

    /** Conditions are joined with AND already. */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        mTable.field(fieldName);
        mOrderBy = "\"" + fieldName + "\"" + (sortOrder == Sort.DESCENDING ? " DESC" : " ASC");
        return this;
    }

    public RealmResults<E> findAll() {
        // The list is fixed when the query runs, unlike Realm's results, which are live and follow
        // later changes to the stored rows.
        return new RealmResults<>(mRealm, run(null));
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> list = run("1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<E> run(String limit) {
        // objects changed in the running transaction are seen by the query
        mRealm.flush();
        StringBuilder sql = new StringBuilder("SELECT ").append(mTable.columnList())
                .append(" FROM \"").append(mTable.name).append('"');
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        List<E> result = new ArrayList<>();
        try (Cursor c = mRealm.db().rawQuery(sql.toString(), mArgs.toArray(new String[0]))) {
            while (c.moveToNext()) {
                E object = mClass.cast(mTable.fromCursor(c));
                object.stored = mTable.read(object);
                // Each run builds new objects, so two results for one row are separate copies,
                // unlike Realm, whose managed objects all read the same row.
                mRealm.manage(object);
                result.add(object);
            }
        }
        return result;
    }
}
