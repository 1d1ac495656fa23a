// Stands in for io.realm.internal.objectstore.OsObjectBuilder (Realm Java): collects the values of
// one object and then creates it or updates the object with the same primary key. Members the
// generated proxies call keep their short names: a addBoolean, e addDate, g addDouble,
// i addInteger(Integer), j addInteger(Long), l addObject, m addString, p createNewObject,
// u updateExistingObject, field h builderPtr.
package io.realm.internal.objectstore;

import java.io.Closeable;
import java.util.Date;
import java.util.Set;

import io.realm.ImportFlag;
import io.realm.RealmModel;
import io.realm.internal.NativeContext;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

public class OsObjectBuilder implements Closeable {
    /** The values collected by one builder, indexed by column key. */
    private static final class Values {
        final Object[] values;
        final boolean[] isSet;

        Values(int size) {
            values = new Object[size];
            isSet = new boolean[size];
        }

        void put(long columnKey, Object value) {
            values[(int) columnKey] = value;
            isSet[(int) columnKey] = true;
        }
    }

    private final Table table;
    private final boolean ignoreFieldsWithSameValue;
    public final long h;

    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        this.table = table;
        this.ignoreFieldsWithSameValue = flags.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
        this.h = nativeCreateBuilder(maxColumnIndex + 1);
    }

    private static Values values(long builderPtr) {
        return NativeContext.resolve(builderPtr, Values.class);
    }

    public static long nativeCreateBuilder(long size) {
        return NativeContext.register(new Values((int) size));
    }

    public static void nativeDestroyBuilder(long builderPtr) {
        NativeContext.release(builderPtr);
    }

    public static void nativeAddNull(long builderPtr, long columnKey) {
        values(builderPtr).put(columnKey, null);
    }

    public static void nativeAddString(long builderPtr, long columnKey, String value) {
        values(builderPtr).put(columnKey, value);
    }

    public static void nativeAddFloat(long builderPtr, long columnKey, float value) {
        values(builderPtr).put(columnKey, value);
    }

    /** Creates the object, or with updateExisting overwrites the one with the same primary key; returns its key. */
    public static long nativeCreateOrUpdate(long sharedRealmPtr, long tablePtr, long builderPtr,
                                            boolean updateExisting, boolean ignoreFieldsWithSameValue) {
        Table table = NativeContext.resolve(tablePtr, Table.class);
        Values values = values(builderPtr);
        return table.createOrUpdateObject(values.values, values.isSet, updateExisting);
    }

    public void a(long columnKey, Boolean value) {
        values(h).put(columnKey, value);
    }

    public void e(long columnKey, Date value) {
        values(h).put(columnKey, value);
    }

    public void g(long columnKey, Double value) {
        values(h).put(columnKey, value);
    }

    public void i(long columnKey, Integer value) {
        values(h).put(columnKey, value);
    }

    public void j(long columnKey, Long value) {
        values(h).put(columnKey, value);
    }

    public void l(long columnKey, RealmModel value) {
        values(h).put(columnKey, value == null ? null : ((RealmObjectProxy) value).realmGet$proxyState().c.g());
    }

    public void m(long columnKey, String value) {
        values(h).put(columnKey, value);
    }

    public UncheckedRow p() {
        try {
            long objectKey = nativeCreateOrUpdate(table.h.getNativePtr(), table.f, h, false, false);
            return new UncheckedRow(table.g, table, objectKey);
        } finally {
            close();
        }
    }

    public void u() {
        try {
            nativeCreateOrUpdate(table.h.getNativePtr(), table.f, h, true, ignoreFieldsWithSameValue);
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        nativeDestroyBuilder(h);
    }
}
