// Stand-in for Realm's io.realm.Realm: an object store kept in an Android SQLite database, one table per model class.
package io.realm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects handed out by createObject, copyToRealmOrUpdate and queries are managed: changes made
 * to their fields are written when the transaction commits (and before a query inside it).
 */
public class Realm {
    private static Context sContext;
    private static final Map<String, Store> sStores = new HashMap<>();

    private final Store mStore;
    private final List<RealmObject> mManaged = new ArrayList<>();
    private boolean mInTransaction;
    private boolean mClosed;

    /** One open database per file, with the tables of its configuration. */
    private static final class Store {
        final SQLiteDatabase db;
        final Map<Class<?>, Table> tables = new HashMap<>();

        Store(SQLiteDatabase db) {
            this.db = db;
        }
    }

    private Realm(Store store) {
        mStore = store;
    }

    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new Realm on the configuration's database; the caller closes it. */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            if (sContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            Store store = sStores.get(configuration.name);
            if (store == null) {
                store = new Store(sContext.openOrCreateDatabase(configuration.name, Context.MODE_PRIVATE, null));
                sStores.put(configuration.name, store);
            }
            for (Class<? extends RealmObject> c : configuration.classes) {
                if (!store.tables.containsKey(c)) {
                    Table table = new Table(c);
                    table.ensure(store.db, configuration.deleteRealmIfMigrationNeeded);
                    store.tables.put(c, table);
                }
            }
            return new Realm(store);
        }
    }

    Table table(Class<?> clazz) {
        Table table;
        synchronized (Realm.class) {
            table = mStore.tables.get(clazz);
        }
        if (table == null) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm");
        }
        return table;
    }

    SQLiteDatabase db() {
        return mStore.db;
    }

    public boolean isInTransaction() {
        return mInTransaction;
    }

    public void beginTransaction() {
        mStore.db.beginTransaction();
        mInTransaction = true;
    }

    public void commitTransaction() {
        flush();
        mStore.db.setTransactionSuccessful();
        mStore.db.endTransaction();
        mInTransaction = false;
    }

    /** Rolls back; objects created in the transaction are dropped. */
    public void cancelTransaction() {
        mStore.db.endTransaction();
        mInTransaction = false;
        for (int i = mManaged.size() - 1; i >= 0; i--) {
            if (mManaged.get(i).rowId < 0) {
                mManaged.remove(i).realm = null;
            }
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** A new managed object, stored when the transaction commits. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        Table table = table(clazz);
        E object = (E) table.newObject();
        manage(object);
        return object;
    }

    /** Stores a copy of the object, replacing the row with the same primary key; returns the managed copy. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Table table = table(object.getClass());
        E copy = (E) table.copy(object);
        Object[] values = table.read(copy);
        copy.rowId = mStore.db.insertWithOnConflict("\"" + table.name + "\"", null,
                table.toContentValues(values), SQLiteDatabase.CONFLICT_REPLACE);
        copy.stored = values;
        manage(copy);
        return copy;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void manage(RealmObject object) {
        object.realm = this;
        mManaged.add(object);
    }

    /** Writes new managed objects and the changed fields of the others. */
    void flush() {
        if (!mInTransaction) {
            return;
        }
        for (RealmObject object : mManaged) {
            Table table = table(object.getClass());
            Object[] values = table.read(object);
            if (object.rowId < 0) {
                object.rowId = mStore.db.insertOrThrow("\"" + table.name + "\"", null, table.toContentValues(values));
            } else if (!Arrays.equals(values, object.stored)) {
                mStore.db.update("\"" + table.name + "\"", table.toContentValues(values), "rowid = ?",
                        new String[] {String.valueOf(object.rowId)});
            }
            object.stored = values;
        }
    }

    void delete(RealmObject object) {
        if (object.rowId >= 0) {
            mStore.db.delete("\"" + table(object.getClass()).name + "\"", "rowid = ?",
                    new String[] {String.valueOf(object.rowId)});
        }
        mManaged.remove(object);
        object.realm = null;
        object.rowId = -1;
    }

    public boolean isClosed() {
        return mClosed;
    }

    /** Ends this instance; an open transaction is rolled back. The database stays open for other instances. */
    public void close() {
        if (mInTransaction) {
            cancelTransaction();
        }
        for (RealmObject object : mManaged) {
            object.realm = null;
        }
        mManaged.clear();
        mClosed = true;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
