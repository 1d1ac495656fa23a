// Stands in for io.realm.internal.ColumnInfo (Realm Java): the column keys of one model class,
// looked up by property name. a(...) is the short name some generated proxies call for
// addColumnDetails.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> columnKeys;

    protected ColumnInfo(int mapSize, boolean mutable) {
        this.columnKeys = new HashMap<>(mapSize);
    }

    protected final long addColumnDetails(String javaName, String realmName, OsObjectSchemaInfo objectSchemaInfo) {
        long columnKey = objectSchemaInfo.getProperty(realmName).getColumnKey();
        columnKeys.put(javaName, columnKey);
        return columnKey;
    }

    protected final long a(String javaName, String realmName, OsObjectSchemaInfo objectSchemaInfo) {
        return addColumnDetails(javaName, realmName, objectSchemaInfo);
    }

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
