// Stands in for io.realm.internal.UncheckedRow (Realm Java): a row addressed by its table and
// object key; every read and write goes to the in-memory table.
package io.realm.internal;

import java.util.Date;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {
    private final NativeContext context;
    private final Table table;
    private final long objectKey;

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
    public String C(long columnKey) {
        return (String) table.get(objectKey, columnKey, RealmFieldType.STRING);
    }

    @Override
    public long B(long columnKey) {
        return (Long) table.get(objectKey, columnKey, RealmFieldType.INTEGER);
    }

    @Override
    public boolean w(long columnKey) {
        return (Boolean) table.get(objectKey, columnKey, RealmFieldType.BOOLEAN);
    }

    @Override
    public double v(long columnKey) {
        return (Double) table.get(objectKey, columnKey, RealmFieldType.DOUBLE);
    }

    @Override
    public float z(long columnKey) {
        return (Float) table.get(objectKey, columnKey, RealmFieldType.FLOAT);
    }

    @Override
    public Date J(long columnKey) {
        Date date = (Date) table.get(objectKey, columnKey, RealmFieldType.DATE);
        return date == null ? null : new Date(date.getTime());
    }

    @Override
    public boolean L(long columnKey) {
        return table.get(objectKey, columnKey, null) == null;
    }

    @Override
    public boolean o(long columnKey) {
        return table.get(objectKey, columnKey, RealmFieldType.OBJECT) == null;
    }

    @Override
    public long y(long columnKey) {
        Object target = table.get(objectKey, columnKey, RealmFieldType.OBJECT);
        return target == null ? Table.NO_MATCH : (Long) target;
    }

    @Override
    public void p(long columnKey) {
        table.set(objectKey, columnKey, null, null);
    }

    @Override
    public void i(long columnKey, String value) {
        table.set(objectKey, columnKey, value, RealmFieldType.STRING);
    }

    @Override
    public void u(long columnKey, boolean value) {
        table.set(objectKey, columnKey, value, RealmFieldType.BOOLEAN);
    }

    @Override
    public void G(long columnKey, long value) {
        table.set(objectKey, columnKey, value, RealmFieldType.INTEGER);
    }

    @Override
    public void W(long columnKey, double value) {
        table.set(objectKey, columnKey, value, RealmFieldType.DOUBLE);
    }

    @Override
    public void j(long columnKey, float value) {
        table.set(objectKey, columnKey, value, RealmFieldType.FLOAT);
    }

    @Override
    public void R(long columnKey, Date value) {
        table.set(objectKey, columnKey, value, RealmFieldType.DATE);
    }

    @Override
    public void D(long columnKey, long targetObjectKey) {
        table.set(objectKey, columnKey, targetObjectKey, RealmFieldType.OBJECT);
    }

    @Override
    public void Y(long columnKey) {
        table.set(objectKey, columnKey, null, RealmFieldType.OBJECT);
    }

    @Override
    public Table m() {
        return table;
    }

    @Override
    public long g() {
        return objectKey;
    }

    @Override
    public boolean isValid() {
        return table.h.isClosed() ? false : table.hasObject(objectKey);
    }
}
