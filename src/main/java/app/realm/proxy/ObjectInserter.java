package app.realm.proxy;

import io.realm.internal.Row;

/**
 * Generic callback that inserts an object using the given Row argument.
 */
public interface ObjectInserter<T> {

    public void insert(T object, final Row rows);

}
