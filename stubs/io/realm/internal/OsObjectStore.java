// Stands in for io.realm.internal.OsObjectStore (Realm Java): schema-level operations on an
// opened Realm file.
package io.realm.internal;

public class OsObjectStore {
    public static long getSchemaVersion(OsSharedRealm sharedRealm) {
        return sharedRealm.getSchemaVersion();
    }

    public static void setSchemaVersion(OsSharedRealm sharedRealm, long version) {
        sharedRealm.setSchemaVersion(version);
    }

    public static void setPrimaryKeyForObject(OsSharedRealm sharedRealm, String className, String primaryKeyFieldName) {
        sharedRealm.getTable(Table.getTableNameForClass(className)).setPrimaryKey(primaryKeyFieldName);
    }

    public static String getPrimaryKeyForObject(OsSharedRealm sharedRealm, String className) {
        return sharedRealm.getTable(Table.getTableNameForClass(className)).getPrimaryKey();
    }
}
