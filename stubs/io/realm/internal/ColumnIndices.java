// Stands in for io.realm.internal.ColumnIndices (Realm Java): the column info of every model class
// of a Realm.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

import io.realm.RealmModel;
import io.realm.exceptions.RealmException;

public final class ColumnIndices {
    private final Map<Class<? extends RealmModel>, ColumnInfo> byClass = new HashMap<>();
    private final Map<String, ColumnInfo> byName = new HashMap<>();

    /**
     * Builds the column info of every model class up front, where Realm Java's ColumnIndices
     * creates each one lazily on its first lookup by class.
     */
    public ColumnIndices(RealmProxyMediator mediator, OsSchemaInfo schemaInfo) {
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            ColumnInfo columnInfo = mediator.createColumnInfo(clazz, schemaInfo);
            byClass.put(clazz, columnInfo);
            byName.put(mediator.getSimpleClassName(clazz), columnInfo);
        }
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = byClass.get(clazz);
        if (columnInfo == null) {
            throw new RealmException(clazz.getSimpleName() + " is not part of the schema for this Realm.");
        }
        return columnInfo;
    }

    public ColumnInfo getColumnInfo(String className) {
        return byName.get(className);
    }
}
