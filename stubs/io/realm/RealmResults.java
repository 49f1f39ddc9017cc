// Stand-in for Realm's io.realm.RealmResults: the objects a query found; can delete them from the store.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm mRealm;
    private final List<E> mObjects;

    RealmResults(Realm realm, List<E> objects) {
        mRealm = realm;
        mObjects = new ArrayList<>(objects);
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }

    /** Deletes the object at the position from the store and from these results. */
    public void deleteFromRealm(int location) {
        mRealm.delete(mObjects.remove(location));
    }

    /** Deletes every object of these results; false when there were none. */
    public boolean deleteAllFromRealm() {
        if (mObjects.isEmpty()) {
            return false;
        }
        for (E object : mObjects) {
            mRealm.delete(object);
        }
        mObjects.clear();
        return true;
    }
}
