// Stands in for io.realm.ImmutableRealmSchema (Realm Java), the schema of a typed Realm; moved
// here from the tree's l/a/i_2.java.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

/**
 * Schema variant whose c always throws and whose d only finds classes that already have a table.
 */
public class ImmutableRealmSchema extends RealmSchema {

    public ImmutableRealmSchema(BaseRealm realm, ColumnIndices schemaInfo) {
        super(realm, schemaInfo);
    }

    @Override
    public RealmObjectSchema create(String className) {
        throw new UnsupportedOperationException("This 'RealmSchema' is immutable. Please use 'DynamicRealm.getSchema() to get a mutable instance.");
    }

    /**
     * Returns null, without throwing, when no table exists for className. The name check runs
     * first.
     */
    @Override
    public RealmObjectSchema get(String className) {
        checkNotEmpty(className, "Null or empty class names are not allowed");
        String tableName = Table.getTableNameForClass(className);
        if (realm.sharedRealm.hasTable(tableName)) {
            Table table = realm.sharedRealm.getTable(tableName);
            return new ImmutableRealmObjectSchema(realm, this, table, getColumnInfo(className));
        } else {
            return null;
        }
    }
}
