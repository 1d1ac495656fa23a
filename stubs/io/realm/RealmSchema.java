// Stands in for io.realm.RealmSchema (Realm Java): the classes of a Realm.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

public abstract class RealmSchema {
    public final BaseRealm realm;
    public final ColumnIndices columnIndices;

    RealmSchema(BaseRealm realm, ColumnIndices columnIndices) {
        this.realm = realm;
        this.columnIndices = columnIndices;
    }

    public abstract RealmObjectSchema create(String className);

    public abstract RealmObjectSchema get(String className);

    public void checkIndices() {
        if (columnIndices == null) {
            throw new IllegalStateException("Attempt to use column index before set.");
        }
    }

    /**
     * Each call looks the table up again by name, while the Realm class keeps the tables it finds
     * by class in a cache.
     */
    public Table getTable(Class<? extends RealmModel> clazz) {
        return realm.sharedRealm.getTable(Table.getTableNameForClass(realm.configuration.getSchemaMediator().getSimpleClassName(clazz)));
    }

    void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    ColumnInfo getColumnInfo(String className) {
        checkIndices();
        return columnIndices.getColumnInfo(className);
    }
}
