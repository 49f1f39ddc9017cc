// Part of the io.realm stand-in: maps a model class to an SQLite table, one column per stored field.
package io.realm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Table {
    final String name;
    final Field[] fields;
    private final Constructor<?> constructor;

    Table(Class<?> modelClass) {
        name = modelClass.getSimpleName();
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        fields = list.toArray(new Field[0]);
        try {
            constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(modelClass + " needs a no-argument constructor", e);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        } else if (type == byte[].class) {
            return "BLOB";
        } else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        // Fields that link to another model or hold a RealmList are refused here, unlike Realm,
        // which stores them as relations.
        throw new IllegalArgumentException("Field type not stored: " + type);
    }

    /** Creates the table, or with dropIfChanged makes it anew when its columns differ from the model. */
    void ensure(SQLiteDatabase db, boolean dropIfChanged) {
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        Set<String> wanted = new HashSet<>();
        for (Field f : fields) {
            wanted.add(f.getName());
        }
        if (!existing.isEmpty()) {
            // Only column names are compared, so a field whose type changed but kept its name does
            // not count as a change, unlike Realm, which compares types too.
            if (existing.equals(wanted)) {
                return;
            }
            if (!dropIfChanged) {
                // Realm throws RealmMigrationNeededException in this case, not
                // IllegalStateException.
                throw new IllegalStateException("Migration is required for " + name);
            }
            db.execSQL("DROP TABLE \"" + name + "\"");
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE \"").append(name).append("\" (");
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            sql.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                // A primary key here is only a UNIQUE column, so changing it on a managed object
                // is written like any other field, unlike Realm, which throws when a managed
                // object's primary key is changed.
                sql.append(" UNIQUE");
            }
            if (f.isAnnotationPresent(Required.class) || f.getType().isPrimitive()) {
                sql.append(" NOT NULL");
            }
        }
        db.execSQL(sql.append(')').toString());
        for (Field f : fields) {
            if (f.isAnnotationPresent(Index.class)) {
                db.execSQL("CREATE INDEX \"" + name + "_" + f.getName() + "\" ON \"" + name + "\" (\""
                        + f.getName() + "\")");
            }
        }
    }

    Field field(String fieldName) {
        for (Field f : fields) {
            if (f.getName().equals(fieldName)) {
                return f;
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + name);
    }

    Object[] read(Object object) {
        Object[] values = new Object[fields.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                values[i] = fields[i].get(object);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    ContentValues toContentValues(Object[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fields.length; i++) {
            String column = "\"" + fields[i].getName() + "\"";
            Object v = values[i];
            if (v == null) {
                cv.putNull(column);
            } else if (v instanceof String) {
                cv.put(column, (String) v);
            } else if (v instanceof Boolean) {
                cv.put(column, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                cv.put(column, ((Date) v).getTime());
            } else if (v instanceof Character) {
                cv.put(column, (int) (Character) v);
            } else if (v instanceof Float || v instanceof Double) {
                cv.put(column, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                cv.put(column, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                cv.put(column, (byte[]) v);
            }
        }
        return cv;
    }

    /** Query argument for a value compared with a column (SQLite converts it to the column's type). */
    static String toArg(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? "1" : "0";
        } else if (v instanceof Date) {
            return String.valueOf(((Date) v).getTime());
        }
        return String.valueOf(v);
    }

    String columnList() {
        StringBuilder sb = new StringBuilder("rowid");
        for (Field f : fields) {
            sb.append(", \"").append(f.getName()).append('"');
        }
        return sb.toString();
    }

    /** Builds an object from a row selected with columnList(). */
    RealmObject fromCursor(Cursor c) {
        RealmObject object = newObject();
        try {
            object.rowId = c.getLong(0);
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                int col = i + 1;
                Class<?> t = f.getType();
                if (c.isNull(col)) {
                    if (!t.isPrimitive()) {
                        f.set(object, null);
                    }
                } else if (t == String.class) {
                    f.set(object, c.getString(col));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(object, c.getLong(col) != 0);
                } else if (t == int.class || t == Integer.class) {
                    f.set(object, c.getInt(col));
                } else if (t == long.class || t == Long.class) {
                    f.set(object, c.getLong(col));
                } else if (t == short.class || t == Short.class) {
                    f.set(object, c.getShort(col));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(object, (byte) c.getInt(col));
                } else if (t == char.class || t == Character.class) {
                    f.set(object, (char) c.getInt(col));
                } else if (t == float.class || t == Float.class) {
                    f.set(object, c.getFloat(col));
                } else if (t == double.class || t == Double.class) {
                    f.set(object, c.getDouble(col));
                } else if (t == Date.class) {
                    f.set(object, new Date(c.getLong(col)));
                } else if (t == byte[].class) {
                    f.set(object, c.getBlob(col));
                }
            }
            return object;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    RealmObject newObject() {
        try {
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object with the same stored field values. */
    RealmObject copy(Object source) {
        RealmObject object = newObject();
        try {
            for (Field f : fields) {
                f.set(object, f.get(source));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
