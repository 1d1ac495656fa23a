// Stands in for io.realm.internal.objectstore.OsObjectBuilder (Realm Java): collects the values of
// one object and then creates it or updates the object with the same primary key.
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
    public final long builderPtr;

    public OsObjectBuilder(Table table, long maxColumnIndex, Set<ImportFlag> flags) {
        this.table = table;
        this.ignoreFieldsWithSameValue = flags.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);
        this.builderPtr = nativeCreateBuilder(maxColumnIndex + 1);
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
        // Both sharedRealmPtr and ignoreFieldsWithSameValue go unused, so under
        // CHECK_SAME_VALUES_BEFORE_SET every set field is still written and counted as a change,
        // while the library skips fields whose value is unchanged.
        return table.createOrUpdateObject(values.values, values.isSet, updateExisting);
    }

    public void addBoolean(long columnKey, Boolean value) {
        values(builderPtr).put(columnKey, value);
    }

    public void addDate(long columnKey, Date value) {
        values(builderPtr).put(columnKey, value);
    }

    public void addDouble(long columnKey, Double value) {
        values(builderPtr).put(columnKey, value);
    }

    public void addInteger(long columnKey, Integer value) {
        values(builderPtr).put(columnKey, value);
    }

    public void addInteger(long columnKey, Long value) {
        values(builderPtr).put(columnKey, value);
    }

    public void addObject(long columnKey, RealmModel value) {
        values(builderPtr).put(columnKey, value == null ? null : ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    public void addString(long columnKey, String value) {
        values(builderPtr).put(columnKey, value);
    }

    public UncheckedRow createNewObject() {
        try {
            long objectKey = nativeCreateOrUpdate(table.sharedRealm.getNativePtr(), table.nativePtr, builderPtr, false, false);
            return new UncheckedRow(table.context, table, objectKey);
        } finally {
            close();
        }
    }

    public void updateExistingObject() {
        try {
            nativeCreateOrUpdate(table.sharedRealm.getNativePtr(), table.nativePtr, builderPtr, true, ignoreFieldsWithSameValue);
        } finally {
            close();
        }
    }

    @Override
    public void close() {
        nativeDestroyBuilder(builderPtr);
    }
}
