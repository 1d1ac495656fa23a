package app.realm.proxy;

import app.realm.proxy.o_2;

/**
 * Generic callback that inserts an object using the given o_2 argument.
 */
public interface ObjectInserter<T> {

    public void insert(T object, final o_2 rows);

}
