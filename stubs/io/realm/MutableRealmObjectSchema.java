// Stands in for io.realm.MutableRealmObjectSchema (Realm Java): a class schema a migration changes.
package io.realm;

import java.util.Arrays;
import java.util.List;

import io.realm.internal.OsObjectStore;
import io.realm.internal.Table;

class MutableRealmObjectSchema extends RealmObjectSchema {

    MutableRealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table) {
        super(realm, schema, table, null);
    }

    @Override
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        RealmFieldType type = SIMPLE_FIELD_TYPES.get(fieldType);
        if (type == null) {
            if (RealmModel.class.isAssignableFrom(fieldType)) {
                throw new IllegalArgumentException("Use addRealmObjectField() instead to add fields that link to other RealmObjects: " + fieldName);
            }
            throw new IllegalArgumentException(String.format("Realm doesn't support this field type: %s(%s)", fieldName, fieldType));
        }
        // Only null, empty and dotted names are rejected here; Realm Java also rejects a name that
        // is too long or one already used by a field of the class.
        if (fieldName == null || fieldName.isEmpty() || fieldName.contains(".")) {
            throw new IllegalArgumentException("Illegal field name: " + fieldName);
        }
        List<FieldAttribute> modifiers = Arrays.asList(attributes);
        boolean nullable = NULLABLE_BY_DEFAULT.get(fieldType) && !modifiers.contains(FieldAttribute.REQUIRED);
        long columnKey = table.addColumn(type, fieldName, nullable);
        try {
            if (modifiers.contains(FieldAttribute.PRIMARY_KEY)) {
                if (getPrimaryKey() != null) {
                    throw new IllegalStateException("Field '" + getPrimaryKey() + "' has been already defined as primary key.");
                }
                OsObjectStore.setPrimaryKeyForObject(realm.sharedRealm, getClassName(), fieldName);
            } else if (modifiers.contains(FieldAttribute.INDEXED)) {
                table.addSearchIndex(columnKey);
            }
        } catch (RuntimeException e) {
            table.removeColumn(columnKey);
            throw e;
        }
        return this;
    }

    @Override
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // Adds the link with no name checks, where Realm Java checks the name and rejects a field
        // that already exists, as it does in addField.
        table.addColumnLink(RealmFieldType.OBJECT, fieldName, objectSchema.table);
        return this;
    }

    @Override
    public RealmObjectSchema removeField(String fieldName) {
        long columnKey = table.getColumnKey(fieldName);
        if (columnKey == Table.NO_MATCH) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        if (fieldName.equals(getPrimaryKey())) {
            OsObjectStore.setPrimaryKeyForObject(realm.sharedRealm, getClassName(), null);
        }
        table.removeColumn(columnKey);
        return this;
    }
}
