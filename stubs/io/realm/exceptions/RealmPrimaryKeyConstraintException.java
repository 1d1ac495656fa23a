// Stands in for io.realm.exceptions.RealmPrimaryKeyConstraintException (Realm Java): an object with
// the same primary key already exists.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RealmException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
