/*
 * Binds AppEnvironment objects to rows of the AppEnvironment table, which has five nullable string
 * columns keyed by environmentName. The static copyOrUpdate takes an object from outside this
 * Realm. When asked to update, it looks for an existing row with the same environmentName and
 * rewrites it through update; otherwise copy inserts a new row. Every proxy built here is
 * constructed right after the per-thread BaseRealm.objectContext is loaded with the realm, row,
 * column info, default-value flag and exclude list, which realm$injectObjectContext copies into b
 * and a_5. After that, getters and setters check the realm and read or write b.row directly by the
 * column keys in a_5, while equals and hashCode use the realm path, table name and row key.
 */
package app.realm.proxy;

import de.cyverix.app.realm.dom.AppEnvironment;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.NativeContext;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class AppEnvironmentRealmProxy extends AppEnvironment
        implements RealmObjectProxy, AppEnvironmentRealmProxyInterface {

    // expected schema of the AppEnvironment table
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // column indices of the AppEnvironment table
    public a a_5;
    // managed state of this proxy
    public ProxyState<AppEnvironment> b;

    /**
     * Holds one column key per AppEnvironment property, assigned in the constructor from the
     * property names. Proxies read the keys through a_5, and copy and update use them to address
     * the builder slot of each value, so a key must match the schema of the open Realm.
     */
    public static final class a extends ColumnInfo {
        // environmentName column
        public long f;
        // apiKey column
        public long g;
        // baseURL column
        public long h;
        // apiKeyMovement column
        public long i;
        // baseUrlMovement column
        public long j;
        // highest column index
        public long e;

        /**
         * The 5 passed to ColumnInfo matches the five property fields assigned below. The highest
         * index e is read last from the same object schema, and copy and update later size their
         * builders from it.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppEnvironment");
            this.f = a("environmentName", "environmentName", objectSchemaInfo);
            this.g = a("apiKey", "apiKey", objectSchemaInfo);
            this.h = a("baseURL", "baseURL", objectSchemaInfo);
            this.i = a("apiKeyMovement", "apiKeyMovement", objectSchemaInfo);
            this.j = a("baseUrlMovement", "baseUrlMovement", objectSchemaInfo);
            this.e = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every key field of rawDst with the one from rawSrc, e included. Both
         * arguments must be instances of a or the casts throw ClassCastException. Any key field
         * added to a must also be copied here, or the destination keeps its old value.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.e = src.e;
        }
    }

    /**
     * The body dereferences b, so b must already hold a ProxyState when it runs;
     * realm$injectObjectContext is the only shown code that assigns it. The setters test
     * b.underConstruction to tell writes made during construction from later ones.
     */
    public AppEnvironmentRealmProxy() {
        b.setConstructionFinished();
    }

    /**
     * Returns a managed AppEnvironment for newObject in realmInstance through one of four exits.
     * It returns the object itself when it already lives in a Realm with the same canonical path,
     * the cached proxy when this cache has already seen it, the proxy of the rewritten row when
     * update is true and environmentName matches, and otherwise a freshly inserted row. A managed
     * object from another thread throws IllegalArgumentException before any of these exits is
     * tried.
     */
    public static AppEnvironment copyOrUpdate(Realm realmInstance, a columnInfo, AppEnvironment newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object whose owner has a different threadId than realmInstance is rejected outright.
        if (newObject instanceof RealmObjectProxy
                && ((RealmObjectProxy) newObject).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) newObject).realmGet$proxyState().realm.threadId != realmInstance.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by an instance with the same configuration.canonicalPath is returned unchanged, with
        // nothing copied.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy) newObject).realmGet$proxyState().realm != null && ((RealmObjectProxy) newObject).realmGet$proxyState().realm.configuration.canonicalPath.equals(realmInstance.configuration.canonicalPath)) {
            return newObject;
        }
        // The context comes from BaseRealm.objectContext for the current thread, and new
        // AppEnvironmentRealmProxy() reads it through realm$injectObjectContext. It must therefore
        // be filled on this same thread right before construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object. A single unmanaged instance reached twice with
        // the same cache, such as one environment shared by two imported settings objects,
        // therefore maps to one row and one proxy.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppEnvironment) cachedRealmObject;
        }

        AppEnvironment realmObject = null;
        boolean canUpdate = update;
        // With update false the primary-key lookup is skipped entirely and the result always comes
        // from copy.
        if (canUpdate) {
            // Look up an existing row by primary key
            Table table = realmInstance.schema.getTable(AppEnvironment.class);
            long pkColumnIndex = columnInfo.f;
            String primaryKeyValue = newObject.realmGet$environmentName();
            long rowIndex;
            // A null primary key is looked up with table.findFirstNull, a non-null one with table.findFirstString.
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
            }
            // A result of -1 means no row has this key. canUpdate then becomes false and the
            // object is inserted by copy even though the caller asked for an update. For example,
            // environmentName "prod" with no matching row ends in copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    // b() reads these context fields when the proxy is built, so they must be set
                    // before new AppEnvironmentRealmProxy().
                    objectContext.a = realmInstance;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.<String> emptyList();
                    // The proxy is put in the cache before update writes the values. The caller
                    // therefore receives the same instance that a later cache lookup for newObject
                    // returns.
                    realmObject = new AppEnvironmentRealmProxy();
                    ((Map) cache).put(newObject, realmObject);
                } finally {
                    // objectContext.a() is in finally, so it runs even when the row lookup or the
                    // proxy construction throws.
                    objectContext.a();
                }
            }
        }

        // update receives the proxy already bound to the found row, while copy receives only
        // newObject. Both read every value from newObject.
        return (canUpdate) ? update(realmInstance, columnInfo, realmObject, newObject, flags) : copy(realmInstance, columnInfo, newObject, cache, flags);
    }

    // Creates a new row from the values of newObject and returns a proxy for it
    private static AppEnvironment copy(Realm realmInstance, a columnInfo, AppEnvironment newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AppEnvironment) cachedRealmObject;
        }

        Table table = realmInstance.schema.getTable(AppEnvironment.class);
        long columnCount = columnInfo.e;
        OsSharedRealm sharedRealm = table.sharedRealm;
        long sharedRealmPtr = sharedRealm.getNativePtr();
        long tablePtr = table.nativePtr;
        // The builder is sized from the highest column index plus one; a highest index of 4 gives
        // 5, so every key up to e fits.
        long builderPtr = OsObjectBuilder.nativeCreateBuilder(columnCount + 1L);
        NativeContext context = sharedRealm.context;

        boolean cheatInit = flags.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);

        // Each of the five columns takes the same branch: a null field goes in through
        // nativeAddNull and any other value through nativeAddString. This relies on the columns
        // being declared nullable, and every value is placed by column key from columnInfo, not by
        // position.
        String environmentName = newObject.realmGet$environmentName();
        if (environmentName == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.f);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.f, environmentName);
        }
        String apiKey = newObject.realmGet$apiKey();
        if (apiKey == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.g);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.g, apiKey);
        }
        String baseUrl = newObject.realmGet$baseURL();
        if (baseUrl == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.h);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.h, baseUrl);
        }
        String apiKeyMovement = newObject.realmGet$apiKeyMovement();
        if (apiKeyMovement == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.i);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.i, apiKeyMovement);
        }
        String baseUrlMovement = newObject.realmGet$baseUrlMovement();
        if (baseUrlMovement == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.j);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.j, baseUrlMovement);
        }

        UncheckedRow row;
        try {
            // false is passed for update, so this call inserts. The builder is destroyed in
            // finally whether or not the insert throws.
            long rowPtr = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, false, false);
            row = new UncheckedRow(context, table, rowPtr);
        } finally {
            OsObjectBuilder.nativeDestroyBuilder(builderPtr);
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realmInstance.schema;
        // checkIndices runs before columnIndices is read. The new proxy gets its column info from
        // the schema, not from the columnInfo parameter.
        schema.checkIndices();
        ColumnInfo realmObjectColumnInfo = schema.columnIndices.getColumnInfo(AppEnvironment.class);
        objectContext.a = realmInstance;
        objectContext.b = row;
        objectContext.c = realmObjectColumnInfo;
        objectContext.d = false;
        objectContext.e = Collections.<String> emptyList();

        // The proxy is built right after the context is loaded with the new row, so
        // realm$injectObjectContext binds it to that row. It is then cached under newObject.
        AppEnvironment realmObject = new AppEnvironmentRealmProxy();
        objectContext.a();
        ((Map) cache).put(newObject, realmObject);

        return realmObject;
    }

    // Writes the values of newObject into the existing row with the same primary key
    private static AppEnvironment update(Realm realmInstance, a columnInfo, AppEnvironment realmObject, AppEnvironment newObject, Set<ImportFlag> flags) {
        Table table = realmInstance.schema.getTable(AppEnvironment.class);
        long columnCount = columnInfo.e;
        long sharedRealmPtr = table.sharedRealm.getNativePtr();
        long tablePtr = table.nativePtr;
        long builderPtr = OsObjectBuilder.nativeCreateBuilder(columnCount + 1L);

        // Whether flags contains CHECK_SAME_VALUES_BEFORE_SET is forwarded as the last argument of
        // nativeCreateOrUpdate below.
        boolean cheatInit = flags.contains(ImportFlag.CHECK_SAME_VALUES_BEFORE_SET);

        // The primary key column is written as well, with the same value that found the row, so
        // the builder carries all five columns just as in copy.
        String environmentName = newObject.realmGet$environmentName();
        if (environmentName == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.f);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.f, environmentName);
        }
        String apiKey = newObject.realmGet$apiKey();
        if (apiKey == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.g);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.g, apiKey);
        }
        String baseUrl = newObject.realmGet$baseURL();
        if (baseUrl == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.h);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.h, baseUrl);
        }
        String apiKeyMovement = newObject.realmGet$apiKeyMovement();
        if (apiKeyMovement == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.i);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.i, apiKeyMovement);
        }
        String baseUrlMovement = newObject.realmGet$baseUrlMovement();
        if (baseUrlMovement == null) {
            OsObjectBuilder.nativeAddNull(builderPtr, columnInfo.j);
        } else {
            OsObjectBuilder.nativeAddString(builderPtr, columnInfo.j, baseUrlMovement);
        }

        try {
            // true selects updating the row with this primary key. The returned row pointer is not
            // used, because realmObject was already bound to that row in copyOrUpdate.
            OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, cheatInit);
        } finally {
            OsObjectBuilder.nativeDestroyBuilder(builderPtr);
        }
        return realmObject;
    }

    /**
     * Builds a new a from schemaInfo; copyOrUpdate, copy and update expect such an instance as
     * their columnInfo.
     */
    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * checkIfValid is called before each read, so a problem with the realm is reported before the
     * row is touched. A null column comes back as null.
     */
    @Override
    public String realmGet$environmentName() {
        b.realm.checkIfValid();
        return b.row.getString(a_5.f);
    }

    @Override
    public void realmSet$environmentName(String value) {
        // With b.underConstruction set the call does nothing. Otherwise it always throws, so the primary key can
        // never be changed through this setter.
        if (b.underConstruction) {
            return;
        } else {
            b.realm.checkIfValid();
            // Primary Key
            throw new RealmException("Primary key field 'environmentName' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$apiKey() {
        b.realm.checkIfValid();
        return b.row.getString(a_5.g);
    }

    @Override
    public void realmSet$apiKey(String value) {
        // With b.underConstruction set, nothing is written unless b.acceptDefaultValue is also set. The write then goes through
        // row.getTable() at row.getObjectKey().
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.g, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.g, row.getObjectKey(), value, true);
            }
            return;
        }
        // Runs before the write on row b.row.
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.g);
        } else {
            b.row.setString(a_5.g, value);
        }
    }

    @Override
    public String realmGet$baseURL() {
        b.realm.checkIfValid();
        return b.row.getString(a_5.h);
    }

    /**
     * Follows the same rules as realmSet$apiKey, applied to column h: a write during construction
     * needs b.acceptDefaultValue, and null clears the column.
     */
    @Override
    public void realmSet$baseURL(String value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.h, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.h, row.getObjectKey(), value, true);
            }
            return;
        }
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.h);
        } else {
            b.row.setString(a_5.h, value);
        }
    }

    @Override
    public String realmGet$apiKeyMovement() {
        b.realm.checkIfValid();
        return b.row.getString(a_5.i);
    }

    /**
     * Same rules as realmSet$apiKey, for column i.
     */
    @Override
    public void realmSet$apiKeyMovement(String value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.i, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.i, row.getObjectKey(), value, true);
            }
            return;
        }
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.i);
        } else {
            b.row.setString(a_5.i, value);
        }
    }

    @Override
    public String realmGet$baseUrlMovement() {
        b.realm.checkIfValid();
        return b.row.getString(a_5.j);
    }

    /**
     * Same rules as realmSet$apiKey, for column j.
     */
    @Override
    public void realmSet$baseUrlMovement(String value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.j, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.j, row.getObjectKey(), value, true);
            }
            return;
        }
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.j);
        } else {
            b.row.setString(a_5.j, value);
        }
    }

    /**
     * Describes the five string properties in the same order in which the column info assigns
     * them, with an empty computed-property array. environmentName is the only property given true
     * for both flags, matching its role as the primary key in copyOrUpdate. false in
     * convertFromRealmFieldType leaves each string nullable, which the null branches in copy,
     * update and the setters depend on.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] persistedProperties = new long[5];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("environmentName", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), true, true);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("apiKey", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("baseURL", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("apiKeyMovement", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("baseUrlMovement", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("AppEnvironment", null);
        OsObjectSchemaInfo.nativeAddProperties(objectSchemaInfo.nativePtr, persistedProperties, computedProperties);
        return objectSchemaInfo;
    }

    /**
     * Returns b without any check. copyOrUpdate reads this state from other objects to compare
     * thread ids and canonical paths.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * Returns at once when b is already set, so a proxy stays bound to the first row it received.
     * Otherwise the thread's context fills a new ProxyState: a becomes the realm, b the row, c the
     * column keys kept in a_5, d the default-value flag and e the excluded fields.
     */
    @Override
    public void realm$injectObjectContext() {
        if (b != null) {
            return;
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // These values are left in the BaseRealm.objectContext context by whoever builds the proxy, as copyOrUpdate() and
        // copy() do.
        this.a_5 = (a) objectContext.c;

        ProxyState proxyState = new ProxyState<>(this);
        this.b = proxyState;
        proxyState.realm = objectContext.a;
        proxyState.row = objectContext.b;
        proxyState.acceptDefaultValue = objectContext.d;
        proxyState.excludeFields = objectContext.e;
    }

    /**
     * Two proxies are equal when configuration.canonicalPath, table name and row index getObjectKey() all match. Field values are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Requires the exact class AppEnvironmentRealmProxy, so a subclass instance is never equal.
        if (o == null || AppEnvironmentRealmProxy.class != o.getClass()) return false;

        AppEnvironmentRealmProxy aAppEnvironment = (AppEnvironmentRealmProxy) o;

        String path = b.realm.configuration.canonicalPath;
        String otherPath = aAppEnvironment.b.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.row.getTable().getName();
        String otherTableName = aAppEnvironment.b.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Object keys are primitive longs compared with !=. Two proxies obtained separately for
        // one row are therefore equal.
        if (b.row.getObjectKey() != aAppEnvironment.b.row.getObjectKey()) return false;

        return true;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes. The
     * last step folds the 64-bit key into an int: key 0x100000002 gives 2 ^ 1 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = b.realm.configuration.canonicalPath;
        String tableName = b.row.getTable().getName();
        long rowIndex = b.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Fields are not read when RealmObject.isValid(this) is false.
        if (!RealmObject.isValid(this)) return "Invalid object";
        // Each getter is called twice, once for the null test and once for the value, and a null
        // field is printed as the text null.
        StringBuilder stringBuilder = new StringBuilder("AppEnvironment = proxy[");
        stringBuilder.append("{environmentName:");
        stringBuilder.append(realmGet$environmentName() != null ? realmGet$environmentName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apiKey:");
        stringBuilder.append(realmGet$apiKey() != null ? realmGet$apiKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{baseURL:");
        stringBuilder.append(realmGet$baseURL() != null ? realmGet$baseURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apiKeyMovement:");
        stringBuilder.append(realmGet$apiKeyMovement() != null ? realmGet$apiKeyMovement() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{baseUrlMovement:");
        stringBuilder.append(realmGet$baseUrlMovement() != null ? realmGet$baseUrlMovement() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
