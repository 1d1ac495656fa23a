// Stands in for io.realm.exceptions.RealmMigrationNeededException (Realm Java): the stored schema
// does not match the model classes and no migration made it match.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    public RealmMigrationNeededException(String canonicalRealmPath, String detailMessage) {
        super(detailMessage + " (" + canonicalRealmPath + ")");
    }
}
