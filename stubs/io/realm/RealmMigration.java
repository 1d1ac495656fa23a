// Stands in for io.realm.RealmMigration (Realm Java): upgrades a Realm file to a new schema version.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
