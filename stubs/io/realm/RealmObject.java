// Stand-in for Realm's io.realm.RealmObject: base of a stored model; remembers the row it came from.
package io.realm;

public abstract class RealmObject {
    /** The Realm that manages this object, or null while it is a plain object. */
    transient Realm realm;
    /** SQLite rowid of the stored row, or -1 until the object is first written. */
    transient long rowId = -1;
    /** Field values as last written or read, to find the objects changed in a transaction. */
    transient Object[] stored;
}
