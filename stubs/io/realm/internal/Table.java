// Stands in for io.realm.internal.Table (Realm Java): an in-memory table of objects keyed by
// object key, with typed, keyed columns.
package io.realm.internal;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

public class Table {
    public static final long NO_MATCH = -1;
    private static final String TABLE_PREFIX = "class_";
    public static final int CLASS_NAME_MAX_LENGTH = 63 - TABLE_PREFIX.length();

    public final long nativePtr;
    public final NativeContext context;
    public final OsSharedRealm sharedRealm;
    private final String name;

    Table(OsSharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.context = sharedRealm.context;
        this.name = name;
        this.nativePtr = NativeContext.register(this);
    }

    /** A column: its key never changes and is never reused within its table. */
    static final class Column {
        final long key;
        final String name;
        final RealmFieldType type;
        final boolean nullable;
        final String linkTarget;
        boolean primaryKey;
        boolean indexed;

        Column(long key, String name, RealmFieldType type, boolean nullable, String linkTarget) {
            this.key = key;
            this.name = name;
            this.type = type;
            this.nullable = nullable;
            this.linkTarget = linkTarget;
        }

        Column copy() {
            Column copy = new Column(key, name, type, nullable, linkTarget);
            copy.primaryKey = primaryKey;
            copy.indexed = indexed;
            return copy;
        }
    }

    /** The stored content of a table: its columns and its objects (value arrays indexed by column key). */
    static final class Data {
        final LinkedHashMap<Long, Column> columns = new LinkedHashMap<>();
        final LinkedHashMap<Long, Object[]> objects = new LinkedHashMap<>();
        long nextColumnKey;
        long nextObjectKey;

        Data copy() {
            Data copy = new Data();
            for (Column column : columns.values()) {
                copy.columns.put(column.key, column.copy());
            }
            for (Map.Entry<Long, Object[]> entry : objects.entrySet()) {
                copy.objects.put(entry.getKey(), entry.getValue().clone());
            }
            copy.nextColumnKey = nextColumnKey;
            copy.nextObjectKey = nextObjectKey;
            return copy;
        }

        Column primaryKey() {
            for (Column column : columns.values()) {
                if (column.primaryKey) {
                    return column;
                }
            }
            return null;
        }
    }

    Data data() {
        Data data = sharedRealm.store.tables.get(name);
        if (data == null) {
            throw new IllegalStateException("Table '" + name + "' does not exist (anymore).");
        }
        return data;
    }

    private Column column(Data data, long columnKey) {
        Column column = data.columns.get(columnKey);
        if (column == null) {
            throw new IllegalArgumentException("No column with key " + columnKey + " in table '" + name + "'.");
        }
        return column;
    }

    private Object[] object(Data data, long objectKey) {
        Object[] values = data.objects.get(objectKey);
        if (values == null) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return values;
    }

    static Object value(Object[] values, long columnKey) {
        return columnKey < values.length ? values[(int) columnKey] : null;
    }

    /** Checks and converts a value for a column: numbers to the column's boxed type, dates copied. */
    private Object convert(Column column, Object value) {
        if (value == null) {
            if (!column.nullable) {
                throw new IllegalArgumentException("Trying to set non-nullable field '" + column.name + "' to null.");
            }
            return null;
        }
        switch (column.type) {
            case STRING:
                return (String) value;
            case INTEGER:
            case OBJECT:
                return ((Number) value).longValue();
            case BOOLEAN:
                return (Boolean) value;
            case DOUBLE:
                return ((Number) value).doubleValue();
            case FLOAT:
                return ((Number) value).floatValue();
            case DATE:
                return new Date(((Date) value).getTime());
            default:
                throw new IllegalArgumentException("Unsupported column type " + column.type);
        }
    }

    private static Object defaultValue(Column column) {
        if (column.nullable) {
            return null;
        }
        switch (column.type) {
            case STRING:
                return "";
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return Boolean.FALSE;
            case DOUBLE:
                return 0d;
            case FLOAT:
                return 0f;
            case DATE:
                return new Date(0);
            default:
                return null;
        }
    }

    public static String getTableNameForClass(String className) {
        return TABLE_PREFIX + className;
    }

    public static String getClassNameForTable(String tableName) {
        return tableName.startsWith(TABLE_PREFIX) ? tableName.substring(TABLE_PREFIX.length()) : tableName;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return getClassNameForTable(name);
    }

    public void checkImmutable() {
        if (!sharedRealm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    boolean hasObject(long objectKey) {
        synchronized (sharedRealm.store) {
            Data data = sharedRealm.store.tables.get(name);
            return data != null && data.objects.containsKey(objectKey);
        }
    }

    Object get(long objectKey, long columnKey, RealmFieldType expected) {
        synchronized (sharedRealm.store) {
            Data data = data();
            Column column = column(data, columnKey);
            if (expected != null && column.type != expected) {
                throw new IllegalArgumentException("Field '" + column.name + "' is not of type " + expected + " but " + column.type + ".");
            }
            return value(object(data, objectKey), columnKey);
        }
    }

    void set(long objectKey, long columnKey, Object value, RealmFieldType expected) {
        checkImmutable();
        synchronized (sharedRealm.store) {
            Data data = data();
            Column column = column(data, columnKey);
            if (expected != null && column.type != expected) {
                throw new IllegalArgumentException("Field '" + column.name + "' is not of type " + expected + " but " + column.type + ".");
            }
            Object converted = convert(column, value);
            if (converted != null && column.type == RealmFieldType.OBJECT
                    && !sharedRealm.store.tables.get(column.linkTarget).objects.containsKey((Long) converted)) {
                throw new IllegalArgumentException("Target object " + converted + " does not exist in '" + column.linkTarget + "'.");
            }
            Object[] values = object(data, objectKey);
            if (columnKey >= values.length) {
                values = java.util.Arrays.copyOf(values, (int) data.nextColumnKey);
                data.objects.put(objectKey, values);
            }
            values[(int) columnKey] = converted;
            sharedRealm.store.changes++;
        }
    }

    /** Key of the first object whose column holds the value, or NO_MATCH. */
    long findFirst(long columnKey, Object value) {
        synchronized (sharedRealm.store) {
            Data data = data();
            Column column = column(data, columnKey);
            Object wanted = value == null ? null : convert(column, value);
            for (Map.Entry<Long, Object[]> entry : data.objects.entrySet()) {
                if (Objects.equals(value(entry.getValue(), columnKey), wanted)) {
                    return entry.getKey();
                }
            }
            return NO_MATCH;
        }
    }

    public long findFirstNull(long columnKey) {
        return findFirst(columnKey, null);
    }

    public long findFirstString(long columnKey, String value) {
        if (value == null) {
            throw new IllegalArgumentException("null is not supported");
        }
        return findFirst(columnKey, value);
    }

    public static long nativeFindFirstInt(long nativeTablePtr, long columnKey, long value) {
        return NativeContext.resolve(nativeTablePtr, Table.class).findFirst(columnKey, value);
    }

    public UncheckedRow getUncheckedRow(long objectKey) {
        return new UncheckedRow(context, this, objectKey);
    }

    /**
     * The isDefault argument is ignored by this and by every other setter in this stub, while the
     * library passes it on to its native call.
     */
    public void setBoolean(long columnKey, long objectKey, boolean value, boolean isDefault) {
        set(objectKey, columnKey, value, RealmFieldType.BOOLEAN);
    }

    public void setDate(long columnKey, long objectKey, Date value, boolean isDefault) {
        set(objectKey, columnKey, value, RealmFieldType.DATE);
    }

    public void setLong(long columnKey, long objectKey, long value, boolean isDefault) {
        set(objectKey, columnKey, value, RealmFieldType.INTEGER);
    }

    public void setNull(long columnKey, long objectKey, boolean isDefault) {
        set(objectKey, columnKey, null, null);
    }

    public void setString(long columnKey, long objectKey, String value, boolean isDefault) {
        set(objectKey, columnKey, value, RealmFieldType.STRING);
    }

    public static void nativeSetDouble(long nativeTablePtr, long columnKey, long objectKey, double value, boolean isDefault) {
        NativeContext.resolve(nativeTablePtr, Table.class).set(objectKey, columnKey, value, RealmFieldType.DOUBLE);
    }

    public static void nativeSetFloat(long nativeTablePtr, long columnKey, long objectKey, float value, boolean isDefault) {
        NativeContext.resolve(nativeTablePtr, Table.class).set(objectKey, columnKey, value, RealmFieldType.FLOAT);
    }

    public static void nativeSetLink(long nativeTablePtr, long columnKey, long objectKey, long targetObjectKey, boolean isDefault) {
        NativeContext.resolve(nativeTablePtr, Table.class).set(objectKey, columnKey, targetObjectKey, RealmFieldType.OBJECT);
    }

    /**
     * Creates an object from the values that are set, the others taking their column's default;
     * with updateExisting an object with the same primary key is overwritten instead.
     */
    public long createOrUpdateObject(Object[] values, boolean[] isSet, boolean updateExisting) {
        checkImmutable();
        synchronized (sharedRealm.store) {
            Data data = data();
            Object[] row = new Object[(int) data.nextColumnKey];
            for (Column column : data.columns.values()) {
                boolean given = column.key < isSet.length && isSet[(int) column.key];
                row[(int) column.key] = given ? convert(column, values[(int) column.key]) : defaultValue(column);
            }
            Column primaryKey = data.primaryKey();
            if (primaryKey != null) {
                Object key = row[(int) primaryKey.key];
                for (Map.Entry<Long, Object[]> entry : data.objects.entrySet()) {
                    if (Objects.equals(value(entry.getValue(), primaryKey.key), key)) {
                        if (!updateExisting) {
                            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                        }
                        Object[] existing = entry.getValue();
                        for (Column column : data.columns.values()) {
                            if (column.key < isSet.length && isSet[(int) column.key]) {
                                existing[(int) column.key] = row[(int) column.key];
                            }
                        }
                        sharedRealm.store.changes++;
                        return entry.getKey();
                    }
                }
            }
            long objectKey = data.nextObjectKey++;
            data.objects.put(objectKey, row);
            sharedRealm.store.changes++;
            return objectKey;
        }
    }

    /** Deletes an object; links to it from any table are cleared. */
    public void removeObject(long objectKey) {
        checkImmutable();
        synchronized (sharedRealm.store) {
            if (data().objects.remove(objectKey) == null) {
                throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
            }
            for (Data other : sharedRealm.store.tables.values()) {
                for (Column column : other.columns.values()) {
                    if (column.type == RealmFieldType.OBJECT && name.equals(column.linkTarget)) {
                        for (Object[] values : other.objects.values()) {
                            if (Objects.equals(value(values, column.key), objectKey)) {
                                values[(int) column.key] = null;
                            }
                        }
                    }
                }
            }
            sharedRealm.store.changes++;
        }
    }

    public long addColumn(RealmFieldType type, String columnName, boolean isNullable) {
        return addColumn(type, columnName, isNullable, null);
    }

    public long addColumnLink(RealmFieldType type, String columnName, Table target) {
        return addColumn(type, columnName, true, target.name);
    }

    private long addColumn(RealmFieldType type, String columnName, boolean isNullable, String linkTarget) {
        sharedRealm.checkSchemaWritable();
        synchronized (sharedRealm.store) {
            Data data = data();
            if (getColumnKey(columnName) != NO_MATCH) {
                throw new IllegalArgumentException("Field already exists in '" + getClassName() + "': " + columnName);
            }
            Column column = new Column(data.nextColumnKey++, columnName, type, isNullable, linkTarget);
            data.columns.put(column.key, column);
            for (Map.Entry<Long, Object[]> entry : data.objects.entrySet()) {
                Object[] values = java.util.Arrays.copyOf(entry.getValue(), (int) data.nextColumnKey);
                values[(int) column.key] = defaultValue(column);
                entry.setValue(values);
            }
            sharedRealm.store.changes++;
            return column.key;
        }
    }

    public void removeColumn(long columnKey) {
        sharedRealm.checkSchemaWritable();
        synchronized (sharedRealm.store) {
            Data data = data();
            column(data, columnKey);
            data.columns.remove(columnKey);
            for (Object[] values : data.objects.values()) {
                if (columnKey < values.length) {
                    values[(int) columnKey] = null;
                }
            }
            sharedRealm.store.changes++;
        }
    }

    public long getColumnKey(String columnName) {
        synchronized (sharedRealm.store) {
            for (Column column : data().columns.values()) {
                if (column.name.equals(columnName)) {
                    return column.key;
                }
            }
            return NO_MATCH;
        }
    }

    public RealmFieldType getColumnType(long columnKey) {
        synchronized (sharedRealm.store) {
            return column(data(), columnKey).type;
        }
    }

    public void addSearchIndex(long columnKey) {
        sharedRealm.checkSchemaWritable();
        synchronized (sharedRealm.store) {
            // Only the flag is set: findFirst and queries still scan every object, while the
            // library builds a real search index for the column.
            column(data(), columnKey).indexed = true;
        }
    }

    void setPrimaryKey(String columnName) {
        sharedRealm.checkSchemaWritable();
        synchronized (sharedRealm.store) {
            Data data = data();
            for (Column column : data.columns.values()) {
                column.primaryKey = column.name.equals(columnName);
                if (column.primaryKey) {
                    if (column.type != RealmFieldType.STRING && column.type != RealmFieldType.INTEGER) {
                        column.primaryKey = false;
                        throw new IllegalArgumentException("Invalid primary key type for '" + columnName + "': " + column.type);
                    }
                    column.indexed = true;
                }
            }
        }
    }

    String getPrimaryKey() {
        synchronized (sharedRealm.store) {
            Column column = data().primaryKey();
            return column == null ? null : column.name;
        }
    }

    public TableQuery where() {
        return new TableQuery(this);
    }
}
