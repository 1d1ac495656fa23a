/*
 * Keeps a PushNotificationConfig in a Realm table row and reads and writes its six string fields
 * through that row. The nested class holds the column keys, and the static block declares the
 * expected schema. copyOrUpdate brings an object into a Realm: it looks up topicName as the
 * primary key, then either overwrites the matching row or adds a new one, and wraps the row in a
 * new proxy. Each proxy is built by filling the thread's shared object context right before the
 * constructor runs, and realm$injectObjectContext copies that context into a fresh ProxyState.
 * equals and hashCode depend only on the Realm path, the table name and the row key.
 */
package app.realm.proxy;

import de.cyverix.app.realm.dom.PushNotificationConfig;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushNotificationConfigRealmProxy extends PushNotificationConfig  implements RealmObjectProxy, PushNotificationConfigRealmProxyInterface {

    /**
     * Holds the column key of each of the six persisted properties plus the schema's highest
     * column index. copyOrUpdate sizes every OsObjectBuilder from maxColumnIndex + 1, and the
     * getters and setters pick their column through these keys.
     */
    public static final class a extends ColumnInfo {
        public long topicNameColKey;
        public long messageTypeColKey;
        public long meetingIdColKey;
        public long topicArnColKey;
        public long subscriptionArnColKey;
        public long statusColKey;
        public long maxColumnIndex;

        public a(OsSchemaInfo schemaInfo) {
            // The 6 passed to the superclass equals the number of column keys filled in below.
            super(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PushNotificationConfig");
            // Each key is filled from the PushNotificationConfig object schema taken from
            // schemaInfo, one call per property name.
            this.topicNameColKey = this.a("topicName", "topicName", objectSchemaInfo);
            this.messageTypeColKey = this.a("messageType", "messageType", objectSchemaInfo);
            this.meetingIdColKey = this.a("meetingId", "meetingId", objectSchemaInfo);
            this.topicArnColKey = this.a("topicArn", "topicArn", objectSchemaInfo);
            this.subscriptionArnColKey = this.a("subscriptionArn", "subscriptionArn", objectSchemaInfo);
            this.statusColKey = this.a("status", "status", objectSchemaInfo);
            // Read once here and kept, so copyOrUpdate does not have to ask the schema again for
            // each object it writes.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be instances of this class, or these casts throw
            // ClassCastException; all seven values are copied, maxColumnIndex included, so dst
            // ends up matching src.
            a src = (a) rawSrc;
            a dst = (a) rawDst;
            dst.topicNameColKey = src.topicNameColKey;
            dst.messageTypeColKey = src.messageTypeColKey;
            dst.meetingIdColKey = src.meetingIdColKey;
            dst.topicArnColKey = src.topicArnColKey;
            dst.subscriptionArnColKey = src.subscriptionArnColKey;
            dst.statusColKey = src.statusColKey;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Set once in the static block below and never reassigned; it lists the six properties that a
     * PushNotificationConfig table is expected to have.
     */
    public static final OsObjectSchemaInfo EXPECTED_OBJECT_SCHEMA_INFO;

    static {
        // Array order fixes the order of the declared properties, and nothing is computed.
        // topicName is the only entry with the third flag set, which matches the primary-key
        // message in realmSet$topicName. messageType and status are the two declared with true in
        // Property.convertFromRealmFieldType, and their setters reject null.
        long[] persistedProperties = new long[6];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("topicName", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), true, true);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("messageType", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("meetingId", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, true);
        persistedProperties[3] = Property.nativeCreatePersistedProperty("topicArn", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[4] = Property.nativeCreatePersistedProperty("subscriptionArn", Property.convertFromRealmFieldType(RealmFieldType.STRING, false), false, false);
        persistedProperties[5] = Property.nativeCreatePersistedProperty("status", Property.convertFromRealmFieldType(RealmFieldType.STRING, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("PushNotificationConfig", null);
        // The six persisted properties and the empty computed list are added to info by its native
        // pointer before info is published.
        OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
        EXPECTED_OBJECT_SCHEMA_INFO = info;
    }

    /**
     * Column keys used by every getter and setter; set from the thread's object context in
     * realm$injectObjectContext.
     */
    public a columnInfo;
    /**
     * Ties this proxy to its Realm and row; it stays null until realm$injectObjectContext runs.
     */
    public ProxyState<PushNotificationConfig> proxyState;

    public PushNotificationConfigRealmProxy() {
        // proxyState must already be set when this runs, and realm$injectObjectContext is the
        // shown code that sets it. After setConstructionFinished, the setters take their first
        // branch and write straight to the row.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps a second call from replacing an existing ProxyState and pointing
        // the proxy at a different row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that copyOrUpdate fills just before it calls the constructor; its five
        // fields become the column info and the realm, row, acceptDefaultValue and excludeFields
        // of the new ProxyState.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (a) context.c;
        this.proxyState = new ProxyState<PushNotificationConfig>(this);
        proxyState.realm = context.a;
        proxyState.row = context.b;
        proxyState.acceptDefaultValue = context.d;
        proxyState.excludeFields = context.e;
    }

    /**
     * Copies a PushNotificationConfig into the Realm or, if 'update' is set and a
     * PushNotificationConfig with the same primary key exists, updates that object.
     */
    public static PushNotificationConfig copyOrUpdate(final Realm realm, final a columnInfo, final PushNotificationConfig object,
                                                      final boolean update, final Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        final ImportFlag checkSameValues = ImportFlag.CHECK_SAME_VALUES_BEFORE_SET;
        // Only managed objects, whose proxyState holds a Realm, take this branch; unmanaged
        // objects skip straight to the cache check.
        if(object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().realm;
            // An object from a Realm with a different threadId is rejected rather than copied.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread and same canonical path means the object already lives in this Realm, so
            // it is returned unchanged and nothing is copied.
            if(otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return  object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it, so an object reached twice
        // in one pass yields one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // A hit returns the proxy already made for object, and no row is written.
        if(cachedRealmObject != null) {
            return (PushNotificationConfig) cachedRealmObject;
        }

        PushNotificationConfig realmObject = null;
        // Starts as the caller's update flag and is cleared when no row has the same topicName,
        // which sends the object to the insert branch below.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(PushNotificationConfig.class);
            long pkColumnIndex = columnInfo.topicNameColKey;
            String value = object.realmGet$topicName();
            // A null topicName is looked up with findFirstNull, and any other value with
            // findFirstString; -1 means no row matched. Example: topicName "news" with no such row
            // gives -1, canUpdate turns false, and a new row is added.
            long objKey = (value == null) ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                // The finally calls objectContext.a() even if building the proxy throws.
                try {
                    UncheckedRow row = table.getUncheckedRow(objKey);
                    List<String> excludeFields = Collections.emptyList();
                    // The proxy constructor reads these five fields, so they must be set before
                    // new PushNotificationConfigRealmProxy() runs.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new PushNotificationConfigRealmProxy();
                    // Cached before any field is written, so the same proxy comes back if this
                    // object is met again during the pass.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Writes every field of object over the found row in one native call; realmObject already
        // wraps that row.
        if (canUpdate) {
            // Overwrite the existing object with the same primary key
            Table table = realm.schema.getTable(PushNotificationConfig.class);
            long maxColumnIndex = columnInfo.maxColumnIndex;
            long sharedRealmPtr = table.sharedRealm.getNativePtr();
            long tablePtr = table.nativePtr;
            // The builder lives in native memory; the finally below frees it whether or not the
            // write succeeds.
            long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
            // Passed to nativeCreateOrUpdate as its last argument.
            boolean ignoreSameValues = flags.contains(checkSameValues);

            long topicNameColKey = columnInfo.topicNameColKey;
            String topicName = object.realmGet$topicName();
            // Each of the six fields is added the same way: a null value goes in through
            // nativeAddNull, any other value through nativeAddString, keyed by that field's column
            // key.
            if (topicName == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, topicNameColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, topicNameColKey, topicName);
            }
            long messageTypeColKey = columnInfo.messageTypeColKey;
            String messageType = object.realmGet$messageType();
            if (messageType == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, messageTypeColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, messageTypeColKey, messageType);
            }
            long meetingIdColKey = columnInfo.meetingIdColKey;
            String meetingId = object.realmGet$meetingId();
            if (meetingId == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, meetingIdColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, meetingIdColKey, meetingId);
            }
            long topicArnColKey = columnInfo.topicArnColKey;
            String topicArn = object.realmGet$topicArn();
            if (topicArn == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, topicArnColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, topicArnColKey, topicArn);
            }
            long subscriptionArnColKey = columnInfo.subscriptionArnColKey;
            String subscriptionArn = object.realmGet$subscriptionArn();
            if (subscriptionArn == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, subscriptionArnColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, subscriptionArnColKey, subscriptionArn);
            }
            long statusColKey = columnInfo.statusColKey;
            String status = object.realmGet$status();
            if (status == null) {
                OsObjectBuilder.nativeAddNull(builderPtr, statusColKey);
            } else {
                OsObjectBuilder.nativeAddString(builderPtr, statusColKey, status);
            }

            try {
                // The fourth argument is true here and false in the insert branch, and that is the
                // only flag that tells the two writes apart. The proxy built earlier over the
                // found row is what gets returned.
                OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, true, ignoreSameValues);
            } finally {
                OsObjectBuilder.nativeDestroyBuilder(builderPtr);
            }
        } else {
            // A hit returns the cached proxy without building or writing a new row.
            cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                realmObject = (PushNotificationConfig) cachedRealmObject;
            } else {
                Table table = realm.schema.getTable(PushNotificationConfig.class);
                long maxColumnIndex = columnInfo.maxColumnIndex;
                OsSharedRealm sharedRealm = table.sharedRealm;
                long sharedRealmPtr = sharedRealm.getNativePtr();
                long tablePtr = table.nativePtr;
                // Sized from maxColumnIndex in the same way as in the update branch.
                long builderPtr = OsObjectBuilder.nativeCreateBuilder(maxColumnIndex + 1L);
                // Kept so that the key of the newly written row can be wrapped in an UncheckedRow
                // after the native call.
                NativeContext nativeContext = sharedRealm.context;
                flags.contains(checkSameValues);

                // Add all fields of the new object
                long topicNameColKey = columnInfo.topicNameColKey;
                // Same null-or-string pattern for each field as in the update branch, here filling
                // a builder for a new row.
                String topicName = object.realmGet$topicName();
                if (topicName == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, topicNameColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, topicNameColKey, topicName);
                }
                long messageTypeColKey = columnInfo.messageTypeColKey;
                String messageType = object.realmGet$messageType();
                if (messageType == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, messageTypeColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, messageTypeColKey, messageType);
                }
                long meetingIdColKey = columnInfo.meetingIdColKey;
                String meetingId = object.realmGet$meetingId();
                if (meetingId == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, meetingIdColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, meetingIdColKey, meetingId);
                }
                long topicArnColKey = columnInfo.topicArnColKey;
                String topicArn = object.realmGet$topicArn();
                if (topicArn == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, topicArnColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, topicArnColKey, topicArn);
                }
                long subscriptionArnColKey = columnInfo.subscriptionArnColKey;
                String subscriptionArn = object.realmGet$subscriptionArn();
                if (subscriptionArn == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, subscriptionArnColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, subscriptionArnColKey, subscriptionArn);
                }
                long statusColKey = columnInfo.statusColKey;
                String status = object.realmGet$status();
                if (status == null) {
                    OsObjectBuilder.nativeAddNull(builderPtr, statusColKey);
                } else {
                    OsObjectBuilder.nativeAddString(builderPtr, statusColKey, status);
                }

                UncheckedRow row;
                try {
                    // Both flags are false, unlike the update branch; the returned objKey names
                    // the row that the new proxy will wrap.
                    long objKey = OsObjectBuilder.nativeCreateOrUpdate(sharedRealmPtr, tablePtr, builderPtr, false, false);
                    row = new UncheckedRow(nativeContext, table, objKey);
                } finally {
                    // Frees the builder on both the success path and the exception path.
                    OsObjectBuilder.nativeDestroyBuilder(builderPtr);
                }
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.schema;
                schema.checkIndices();
                // Unlike the update branch, which reuses the caller's columnInfo, this branch
                // takes the proxy's column info from the Realm's own schema.
                ColumnInfo proxyColumnInfo = schema.columnIndices.getColumnInfo(PushNotificationConfig.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = proxyColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                // The new proxy reads the context filled just above, and objectContext.a() is
                // called right after, as in the update branch.
                realmObject = new PushNotificationConfigRealmProxy();
                newObjectContext.a();
                // Ties object to its new managed copy for the rest of this pass.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

        // Returns a cached proxy, a proxy over the updated row, or a proxy over the new row; a
        // managed object of this same Realm has already been returned as it is.
        return realmObject;
    }

    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call makes a new set of column keys from the given schema info.
        return new a(schemaInfo);
    }

    @Override
    public String realmGet$topicName() {
        // checkIfValid runs before the row is read, so a read from an invalid Realm fails before
        // it touches the row; every getter below follows the same order.
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.topicNameColKey);
    }

    @Override
    public void realmSet$topicName(String value) {
        // The key is written only while underConstruction is set to false, and then the call always throws. In
        // every other case the call does nothing.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            throw new RealmException("Primary key field 'topicName' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$messageType() {
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.messageTypeColKey);
    }

    @Override
    public void realmSet$messageType(String value) {
        // Writes go straight to the row when underConstruction is false. When underConstruction and acceptDefaultValue are both set, they go
        // through the table with the final flag true. When underConstruction is set but acceptDefaultValue is not, the value is
        // dropped.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            // The null check comes after checkIfValid, so an invalid Realm is reported first even
            // when the value is null.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
            }
            this.proxyState.row.setString(columnInfo.messageTypeColKey, value);
        } else if (proxyState.acceptDefaultValue) {
            // The value is written through the row's table by object key, with the same final true
            // flag that every construction-time write passes.
            Row row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'messageType' to null.");
            }
            row.getTable().setString(columnInfo.messageTypeColKey, row.getObjectKey(), value, true);
        }
    }

    @Override
    public String realmGet$meetingId() {
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.meetingIdColKey);
    }

    @Override
    public void realmSet$meetingId(String value) {
        // Unlike messageType and status, meetingId accepts null: it is stored with setNull instead
        // of being rejected. Example: realmSet$meetingId(null) on a finished proxy clears the
        // column.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(columnInfo.meetingIdColKey);
            } else {
                this.proxyState.row.setString(columnInfo.meetingIdColKey, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = this.proxyState.row;
            if (value == null) {
                // In the construction branch, null also clears the column, written through the
                // table by object key.
                row.getTable().setNull(columnInfo.meetingIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.meetingIdColKey, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String realmGet$topicArn() {
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.topicArnColKey);
    }

    @Override
    public void realmSet$topicArn(String value) {
        // Same pattern as meetingId: null clears the column in both branches, and any other value
        // is stored as a string.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(columnInfo.topicArnColKey);
            } else {
                this.proxyState.row.setString(columnInfo.topicArnColKey, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.topicArnColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.topicArnColKey, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String realmGet$subscriptionArn() {
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.subscriptionArnColKey);
    }

    @Override
    public void realmSet$subscriptionArn(String value) {
        // Same pattern as topicArn: a null value is stored with setNull, never rejected.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(columnInfo.subscriptionArnColKey);
            } else {
                this.proxyState.row.setString(columnInfo.subscriptionArnColKey, value);
            }
        } else if (proxyState.acceptDefaultValue) {
            Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.subscriptionArnColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subscriptionArnColKey, row.getObjectKey(), value, true);
            }
        }
    }

    @Override
    public String realmGet$status() {
        proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(columnInfo.statusColKey);
    }

    @Override
    public void realmSet$status(String value) {
        // Same null rule as messageType, in both the direct-write branch and the construction
        // branch.
        if (!proxyState.underConstruction) {
            proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            this.proxyState.row.setString(columnInfo.statusColKey, value);
        } else if (proxyState.acceptDefaultValue) {
            Row row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            row.getTable().setString(columnInfo.statusColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * Two proxies are equal only when they share the Realm path, table name and row key getObjectKey(). Field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is required, so a plain PushNotificationConfig or any other subclass is
        // never equal to a proxy.
        if (o == null || PushNotificationConfigRealmProxy.class != o.getClass()) return false;

        PushNotificationConfigRealmProxy aPushNotificationConfig = (PushNotificationConfigRealmProxy)o;

        final String path = this.proxyState.realm.configuration.canonicalPath;
        final String otherPath = aPushNotificationConfig.proxyState.realm.configuration.canonicalPath;
        // Two null paths count as equal; a null path never matches a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        final String tableName = this.proxyState.row.getTable().getName();
        final String otherTableName = aPushNotificationConfig.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last, so two separate proxy objects on the same row of the same
        // Realm file are equal.
        if (this.proxyState.row.getObjectKey() != aPushNotificationConfig.proxyState.row.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal proxies get equal hashes.
        final String realmName = this.proxyState.realm.configuration.canonicalPath;
        final String tableName = this.proxyState.row.getTable().getName();
        final long rowIndex = this.proxyState.row.getObjectKey();

        // Each part is added after multiplying the running result by 31, starting from 17; a null
        // path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 4294967297 shifted right by 32 gives 1,
        // and 4294967297 ^ 1 = 4294967296, which casts to int 0, the same amount that key 0 adds.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
