// Stands in for io.realm.ImmutableRealmObjectSchema (Realm Java): the class schema of a typed
// Realm, which only migrations may change.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

/**
 * Only addField, addRealmObjectField and removeField are overridden to throw here, while the Realm
 * class also blocks its other schema changes, such as renameField.
 */
class ImmutableRealmObjectSchema extends RealmObjectSchema {
    private static final String MSG_CANNOT_BE_CHANGED = "This 'RealmObjectSchema' is immutable."
            + " Please use 'DynamicRealm.getSchema() to get a mutable instance.";

    ImmutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table, ColumnInfo columnInfo) {
        super(realm, schema, table, columnInfo);
    }

    @Override
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        throw new UnsupportedOperationException(MSG_CANNOT_BE_CHANGED);
    }

    @Override
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        throw new UnsupportedOperationException(MSG_CANNOT_BE_CHANGED);
    }

    @Override
    public RealmObjectSchema removeField(String fieldName) {
        throw new UnsupportedOperationException(MSG_CANNOT_BE_CHANGED);
    }
}
