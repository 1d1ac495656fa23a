// Stands in for io.realm.RealmResults (Realm Java): the live result of a query. Its size and
// elements follow every change to the Realm; an iterator walks the matches as they were when it
// was made.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.realm.internal.TableQuery;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final TableQuery query;
    private final long sortColumnKey;
    private final boolean ascending;
    private List<Long> keys;
    private long keysAtChange = -1;

    RealmResults(Realm realm, Class<E> clazz, TableQuery query, long sortColumnKey, boolean ascending) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.sortColumnKey = sortColumnKey;
        this.ascending = ascending;
    }

    private List<Long> keys() {
        realm.checkIfValid();
        long changes = realm.sharedRealm.getChangeCount();
        // Any counted change to the shared store, even one from another instance, reruns the query
        // on the next call here, whereas Realm Java updates results only when their own Realm
        // advances its version.
        if (keys == null || changes != keysAtChange) {
            keys = query.findAll(sortColumnKey, ascending);
            keysAtChange = changes;
        }
        return keys;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, keys().get(location));
    }

    @Override
    public int size() {
        return keys().size();
    }

    @Override
    public Iterator<E> iterator() {
        Iterator<Long> snapshot = new ArrayList<>(keys()).iterator();
        return new Iterator<E>() {
            @Override
            public boolean hasNext() {
                return snapshot.hasNext();
            }

            @Override
            public E next() {
                return realm.get(clazz, snapshot.next());
            }
        };
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.checkIfInTransaction();
        List<Long> matches = new ArrayList<>(keys());
        for (Long key : matches) {
            query.getTable().removeObject(key);
        }
        return !matches.isEmpty();
    }
}
