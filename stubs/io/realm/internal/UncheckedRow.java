// Stands in for io.realm.internal.UncheckedRow (Realm Java): a row addressed by its table and
// object key; every read and write goes to the in-memory table.
package io.realm.internal;

import java.util.Date;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {
    private final NativeContext context;
    private final Table table;
    private final long objectKey;

    /**
     * Holds the table and object key and routes every access through the table, whereas Realm
     * Java's UncheckedRow holds a native row pointer and uses the context to manage it; here the
     * context is stored but never read.
     */
    public UncheckedRow(NativeContext context, Table table, long objectKey) {
        this.context = context;
        this.table = table;
        this.objectKey = objectKey;
    }

    /** getByRowIndex */
    public static UncheckedRow a(NativeContext context, Table table, long objectKey) {
        return new UncheckedRow(context, table, objectKey);
    }

    @Override
    public String getString(long columnKey) {
        return (String) table.get(objectKey, columnKey, RealmFieldType.STRING);
    }

    @Override
    public long getLong(long columnKey) {
        return (Long) table.get(objectKey, columnKey, RealmFieldType.INTEGER);
    }

    @Override
    public boolean getBoolean(long columnKey) {
        return (Boolean) table.get(objectKey, columnKey, RealmFieldType.BOOLEAN);
    }

    @Override
    public double getDouble(long columnKey) {
        return (Double) table.get(objectKey, columnKey, RealmFieldType.DOUBLE);
    }

    @Override
    public float getFloat(long columnKey) {
        return (Float) table.get(objectKey, columnKey, RealmFieldType.FLOAT);
    }

    @Override
    public Date getDate(long columnKey) {
        Date date = (Date) table.get(objectKey, columnKey, RealmFieldType.DATE);
        return date == null ? null : new Date(date.getTime());
    }

    @Override
    public boolean isNull(long columnKey) {
        return table.get(objectKey, columnKey, null) == null;
    }

    @Override
    public boolean isNullLink(long columnKey) {
        return table.get(objectKey, columnKey, RealmFieldType.OBJECT) == null;
    }

    @Override
    public long getLink(long columnKey) {
        Object target = table.get(objectKey, columnKey, RealmFieldType.OBJECT);
        return target == null ? Table.NO_MATCH : (Long) target;
    }

    @Override
    public void setNull(long columnKey) {
        table.set(objectKey, columnKey, null, null);
    }

    @Override
    public void setString(long columnKey, String value) {
        table.set(objectKey, columnKey, value, RealmFieldType.STRING);
    }

    @Override
    public void setBoolean(long columnKey, boolean value) {
        table.set(objectKey, columnKey, value, RealmFieldType.BOOLEAN);
    }

    @Override
    public void setLong(long columnKey, long value) {
        table.set(objectKey, columnKey, value, RealmFieldType.INTEGER);
    }

    @Override
    public void setDouble(long columnKey, double value) {
        table.set(objectKey, columnKey, value, RealmFieldType.DOUBLE);
    }

    @Override
    public void setFloat(long columnKey, float value) {
        table.set(objectKey, columnKey, value, RealmFieldType.FLOAT);
    }

    @Override
    public void setDate(long columnKey, Date value) {
        table.set(objectKey, columnKey, value, RealmFieldType.DATE);
    }

    @Override
    public void setLink(long columnKey, long targetObjectKey) {
        table.set(objectKey, columnKey, targetObjectKey, RealmFieldType.OBJECT);
    }

    @Override
    public void nullifyLink(long columnKey) {
        table.set(objectKey, columnKey, null, RealmFieldType.OBJECT);
    }

    @Override
    public Table getTable() {
        return table;
    }

    @Override
    public long getObjectKey() {
        return objectKey;
    }

    @Override
    public boolean isValid() {
        return table.sharedRealm.isClosed() ? false : table.hasObject(objectKey);
    }
}
