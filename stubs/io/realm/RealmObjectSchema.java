// Stands in for io.realm.RealmObjectSchema (Realm Java): the schema of one class, changed by
// migrations through a DynamicRealm.
package io.realm;

import java.util.HashMap;
import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectStore;
import io.realm.internal.Table;

public abstract class RealmObjectSchema {
    /** The Java types a field can have, with their column type and whether they hold null by default. */
    static final Map<Class<?>, RealmFieldType> SIMPLE_FIELD_TYPES = new HashMap<>();
    static final Map<Class<?>, Boolean> NULLABLE_BY_DEFAULT = new HashMap<>();

    private static void simpleField(Class<?> javaType, RealmFieldType type, boolean nullable) {
        SIMPLE_FIELD_TYPES.put(javaType, type);
        NULLABLE_BY_DEFAULT.put(javaType, nullable);
    }

    static {
        // Fewer types than Realm Java, which also takes short, byte, byte[] and their boxed forms.
        simpleField(String.class, RealmFieldType.STRING, true);
        simpleField(int.class, RealmFieldType.INTEGER, false);
        simpleField(Integer.class, RealmFieldType.INTEGER, true);
        simpleField(long.class, RealmFieldType.INTEGER, false);
        simpleField(Long.class, RealmFieldType.INTEGER, true);
        simpleField(boolean.class, RealmFieldType.BOOLEAN, false);
        simpleField(Boolean.class, RealmFieldType.BOOLEAN, true);
        simpleField(float.class, RealmFieldType.FLOAT, false);
        simpleField(Float.class, RealmFieldType.FLOAT, true);
        simpleField(double.class, RealmFieldType.DOUBLE, false);
        simpleField(Double.class, RealmFieldType.DOUBLE, true);
        simpleField(java.util.Date.class, RealmFieldType.DATE, true);
    }

    final BaseRealm realm;
    final RealmSchema schema;
    final Table table;
    final ColumnInfo columnInfo;

    RealmObjectSchema(BaseRealm realm, RealmSchema schema, Table table, ColumnInfo columnInfo) {
        this.realm = realm;
        this.schema = schema;
        this.table = table;
        this.columnInfo = columnInfo;
    }

    public String getClassName() {
        return table.getClassName();
    }

    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    public abstract RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema);

    public abstract RealmObjectSchema removeField(String fieldName);

    /**
     * Passes on the object store's answer, where Realm Java's getPrimaryKey throws when the class
     * has none.
     */
    String getPrimaryKey() {
        return OsObjectStore.getPrimaryKeyForObject(realm.sharedRealm, getClassName());
    }
}
