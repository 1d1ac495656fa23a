package app.realm.proxy;

import de.cyverix.app.realm.dom.Position;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import io.realm.BaseRealm;
import io.realm.RealmSchema;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Proxy for a managed Position: every accessor reads or writes the backing row through proxyState,
 * not fields of the model class.
 */
public class PositionRealmProxy extends Position
        implements RealmObjectProxy, PositionRealmProxyInterface {

    /**
     * Column indexes of the Position table, looked up by name in the live schema so accessors
     * never depend on column order.
     */
    public static final class PositionColumnInfo extends ColumnInfo {

        public long creationTimeMillisIndex;
        public long timestampIndex;
        public long latIndex;
        public long lngIndex;
        public long altitudeIndex;
        public long hAccuracyIndex;
        public long vAccuracyIndex;
        public long deviceBatteryLevelIndex;
        public long carrierNameIndex;
        public long connectionTypeIndex;
        public long detectedActivityIndex;
        public long detectedActivityConfidenceIndex;
        public long uploadedIndex;
        public long fileStartTimeIndex;
        public long distanceIndex;
        public long maxColumnIndex;

        public PositionColumnInfo(OsSchemaInfo schemaInfo) {
            // 15 must equal the number of columns resolved below and declared in
            // createExpectedObjectSchemaInfo; change all three together.
            super(15, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Position");
            this.creationTimeMillisIndex = this.a("creationTimeMillis", "creationTimeMillis", objectSchemaInfo);
            this.timestampIndex = this.a("timestamp", "timestamp", objectSchemaInfo);
            this.latIndex = this.a("lat", "lat", objectSchemaInfo);
            this.lngIndex = this.a("lng", "lng", objectSchemaInfo);
            this.altitudeIndex = this.a("altitude", "altitude", objectSchemaInfo);
            this.hAccuracyIndex = this.a("hAccuracy", "hAccuracy", objectSchemaInfo);
            this.vAccuracyIndex = this.a("vAccuracy", "vAccuracy", objectSchemaInfo);
            this.deviceBatteryLevelIndex = this.a("deviceBatteryLevel", "deviceBatteryLevel", objectSchemaInfo);
            this.carrierNameIndex = this.a("carrierName", "carrierName", objectSchemaInfo);
            this.connectionTypeIndex = this.a("connectionType", "connectionType", objectSchemaInfo);
            this.detectedActivityIndex = this.a("detectedActivity", "detectedActivity", objectSchemaInfo);
            this.detectedActivityConfidenceIndex = this.a("detectedActivityConfidence", "detectedActivityConfidence", objectSchemaInfo);
            this.uploadedIndex = this.a("uploaded", "uploaded", objectSchemaInfo);
            this.fileStartTimeIndex = this.a("fileStartTime", "fileStartTime", objectSchemaInfo);
            this.distanceIndex = this.a("distance", "distance", objectSchemaInfo);
            // Taken from the schema, not counted here; both builders in copyOrUpdate are sized
            // with it.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies every index from src to dst; a new column needs a line here too or dst keeps a
         * stale index. Both arguments must be PositionColumnInfo, otherwise the casts throw
         * ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final PositionColumnInfo srcInfo = (PositionColumnInfo) src;
            final PositionColumnInfo dstInfo = (PositionColumnInfo) dst;
            dstInfo.creationTimeMillisIndex = srcInfo.creationTimeMillisIndex;
            dstInfo.timestampIndex = srcInfo.timestampIndex;
            dstInfo.latIndex = srcInfo.latIndex;
            dstInfo.lngIndex = srcInfo.lngIndex;
            dstInfo.altitudeIndex = srcInfo.altitudeIndex;
            dstInfo.hAccuracyIndex = srcInfo.hAccuracyIndex;
            dstInfo.vAccuracyIndex = srcInfo.vAccuracyIndex;
            dstInfo.deviceBatteryLevelIndex = srcInfo.deviceBatteryLevelIndex;
            dstInfo.carrierNameIndex = srcInfo.carrierNameIndex;
            dstInfo.connectionTypeIndex = srcInfo.connectionTypeIndex;
            dstInfo.detectedActivityIndex = srcInfo.detectedActivityIndex;
            dstInfo.detectedActivityConfidenceIndex = srcInfo.detectedActivityConfidenceIndex;
            dstInfo.uploadedIndex = srcInfo.uploadedIndex;
            dstInfo.fileStartTimeIndex = srcInfo.fileStartTimeIndex;
            dstInfo.distanceIndex = srcInfo.distanceIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    public PositionColumnInfo columnInfo;
    public ProxyState<Position> proxyState;

    /**
     * Built once when the class loads; its field list must stay in step with PositionColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public PositionRealmProxy() {
        this.proxyState.c();
    }

    /**
     * Fills proxyState from the shared context at BaseRealm.m. It returns at once if proxyState is
     * already set, so a later call never replaces the first row binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.m.get();
        this.columnInfo = (PositionColumnInfo) context.c;
        this.proxyState = new ProxyState<Position>(this);
        this.proxyState.e = context.a;
        this.proxyState.c = context.b;
        this.proxyState.f = context.d;
        this.proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timestamp() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.timestampIndex);
    }

    @Override
    public void realmSet$timestamp(String value) {
        // When proxyState.b is set, the value goes straight to the table, and only if proxyState.f
        // is also set; otherwise it is dropped without error. Every setter below follows this
        // pattern.
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.timestampIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.timestampIndex, row.g(), value, true);
                }
            }
            return;
        }

        // Otherwise proxyState.e.e() runs first, as before every read, and a null value clears the
        // column instead of storing text.
        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.timestampIndex);
        } else {
            this.proxyState.c.i(columnInfo.timestampIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lat() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.latIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.latIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.latIndex);
        } else {
            this.proxyState.c.i(columnInfo.latIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lng() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.lngIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.lngIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.lngIndex);
        } else {
            this.proxyState.c.i(columnInfo.lngIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$altitude() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.altitudeIndex);
    }

    @Override
    public void realmSet$altitude(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.altitudeIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.altitudeIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.altitudeIndex);
        } else {
            this.proxyState.c.i(columnInfo.altitudeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$hAccuracy() {
        this.proxyState.e.e();
        // A stored null comes back as null, not 0; the same check guards every Integer and Long
        // getter.
        if (this.proxyState.c.L(columnInfo.hAccuracyIndex)) {
            return null;
        }
        return (int) this.proxyState.c.B(columnInfo.hAccuracyIndex);
    }

    @Override
    public void realmSet$hAccuracy(Integer value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.hAccuracyIndex, row.g(), true);
                } else {
                    row.m().q(columnInfo.hAccuracyIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.hAccuracyIndex);
        } else {
            this.proxyState.c.G(columnInfo.hAccuracyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$vAccuracy() {
        this.proxyState.e.e();
        if (this.proxyState.c.L(columnInfo.vAccuracyIndex)) {
            return null;
        }
        return (int) this.proxyState.c.B(columnInfo.vAccuracyIndex);
    }

    @Override
    public void realmSet$vAccuracy(Integer value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.vAccuracyIndex, row.g(), true);
                } else {
                    row.m().q(columnInfo.vAccuracyIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.vAccuracyIndex);
        } else {
            this.proxyState.c.G(columnInfo.vAccuracyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$deviceBatteryLevel() {
        this.proxyState.e.e();
        if (this.proxyState.c.L(columnInfo.deviceBatteryLevelIndex)) {
            return null;
        }
        return (int) this.proxyState.c.B(columnInfo.deviceBatteryLevelIndex);
    }

    @Override
    public void realmSet$deviceBatteryLevel(Integer value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.deviceBatteryLevelIndex, row.g(), true);
                } else {
                    row.m().q(columnInfo.deviceBatteryLevelIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.deviceBatteryLevelIndex);
        } else {
            this.proxyState.c.G(columnInfo.deviceBatteryLevelIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$carrierName() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.carrierNameIndex);
    }

    @Override
    public void realmSet$carrierName(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.carrierNameIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.carrierNameIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.carrierNameIndex);
        } else {
            this.proxyState.c.i(columnInfo.carrierNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$connectionType() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.connectionTypeIndex);
    }

    @Override
    public void realmSet$connectionType(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.connectionTypeIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.connectionTypeIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.connectionTypeIndex);
        } else {
            this.proxyState.c.i(columnInfo.connectionTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$detectedActivity() {
        this.proxyState.e.e();
        if (this.proxyState.c.L(columnInfo.detectedActivityIndex)) {
            return null;
        }
        return (int) this.proxyState.c.B(columnInfo.detectedActivityIndex);
    }

    @Override
    public void realmSet$detectedActivity(Integer value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.detectedActivityIndex, row.g(), true);
                } else {
                    row.m().q(columnInfo.detectedActivityIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.detectedActivityIndex);
        } else {
            this.proxyState.c.G(columnInfo.detectedActivityIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$detectedActivityConfidence() {
        this.proxyState.e.e();
        if (this.proxyState.c.L(columnInfo.detectedActivityConfidenceIndex)) {
            return null;
        }
        return (int) this.proxyState.c.B(columnInfo.detectedActivityConfidenceIndex);
    }

    @Override
    public void realmSet$detectedActivityConfidence(Integer value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.detectedActivityConfidenceIndex, row.g(), true);
                } else {
                    row.m().q(columnInfo.detectedActivityConfidenceIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.detectedActivityConfidenceIndex);
        } else {
            this.proxyState.c.G(columnInfo.detectedActivityConfidenceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$uploaded() {
        this.proxyState.e.e();
        // No null check here: the schema gives uploaded and distance, the two primitive fields,
        // the last flag true, unlike the nullable ones.
        return (boolean) this.proxyState.c.w(columnInfo.uploadedIndex);
    }

    @Override
    public void realmSet$uploaded(boolean value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                // No null branch, since a boolean value cannot be null.
                row.m().o(columnInfo.uploadedIndex, row.g(), value, true);
            }
            return;
        }

        this.proxyState.e.e();
        this.proxyState.c.u(columnInfo.uploadedIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileStartTime() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.C(columnInfo.fileStartTimeIndex);
    }

    @Override
    public void realmSet$fileStartTime(String value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                if (value == null) {
                    row.m().r(columnInfo.fileStartTimeIndex, row.g(), true);
                } else {
                    row.m().s(columnInfo.fileStartTimeIndex, row.g(), value, true);
                }
            }
            return;
        }

        this.proxyState.e.e();
        if (value == null) {
            this.proxyState.c.p(columnInfo.fileStartTimeIndex);
        } else {
            this.proxyState.c.i(columnInfo.fileStartTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public float realmGet$distance() {
        this.proxyState.e.e();
        return (float) this.proxyState.c.z(columnInfo.distanceIndex);
    }

    @Override
    public void realmSet$distance(float value) {
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                Row row = this.proxyState.c;
                Table table = row.m();
                long distanceIndex = columnInfo.distanceIndex;
                long rowIndex = row.g();
                table.a();
                Table.nativeSetFloat(table.f, distanceIndex, rowIndex, value, true);
            }
            return;
        }

        this.proxyState.e.e();
        this.proxyState.c.j(columnInfo.distanceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$creationTimeMillis() {
        this.proxyState.e.e();
        if (this.proxyState.c.L(columnInfo.creationTimeMillisIndex)) {
            return null;
        }
        return (long) this.proxyState.c.B(columnInfo.creationTimeMillisIndex);
    }

    @Override
    public void realmSet$creationTimeMillis(Long value) {
        // On the proxyState.b path a primary key write is ignored; on a live object every call
        // throws, even one passing the current value.
        if (this.proxyState.b) {
            return;
        }

        this.proxyState.e.e();
        throw new RealmException("Primary key field 'creationTimeMillis' cannot be changed after object was created.");
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 15 must equal the number of builder.a calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Position", 15, 0);
        // creationTimeMillis is the only field whose first two flags are true; copyOrUpdate finds
        // existing rows by it.
        builder.a("creationTimeMillis", RealmFieldType.INTEGER, true, true, false);
        builder.a("timestamp", RealmFieldType.STRING, false, false, false);
        builder.a("lat", RealmFieldType.STRING, false, false, false);
        builder.a("lng", RealmFieldType.STRING, false, false, false);
        builder.a("altitude", RealmFieldType.STRING, false, false, false);
        builder.a("hAccuracy", RealmFieldType.INTEGER, false, false, false);
        builder.a("vAccuracy", RealmFieldType.INTEGER, false, false, false);
        builder.a("deviceBatteryLevel", RealmFieldType.INTEGER, false, false, false);
        builder.a("carrierName", RealmFieldType.STRING, false, false, false);
        builder.a("connectionType", RealmFieldType.STRING, false, false, false);
        builder.a("detectedActivity", RealmFieldType.INTEGER, false, false, false);
        builder.a("detectedActivityConfidence", RealmFieldType.INTEGER, false, false, false);
        builder.a("uploaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("fileStartTime", RealmFieldType.STRING, false, false, false);
        builder.a("distance", RealmFieldType.FLOAT, false, false, true);
        return builder.b();
    }

    public static PositionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PositionColumnInfo(schemaInfo);
    }

    /**
     * Copies object into realm or, with update set, overwrites the row having the same
     * creationTimeMillis. cache maps source objects to their copies, so each source object is
     * copied at most once per call chain.
     */
    public static Position copyOrUpdate(Realm realm,
                                        PositionColumnInfo columnInfo,
                                        Position object,
                                        boolean update,
                                        Map<RealmModel, RealmObjectProxy> cache,
                                        Set<ImportFlag> flags) {
        // An object already managed by this Realm is returned unchanged
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().e != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().e;
                // An object held by another thread's Realm cannot be copied here; this throws
                // IllegalArgumentException instead.
                if (otherRealm.f != realm.f) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same g.c value, the one equals compares as the path, means the same Realm,
                // so the object needs no copy.
                if (otherRealm.g.c.equals(realm.g.c)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.m.get();
        // A source object already copied in this call chain gets its existing copy, so repeated
        // references share one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Position) cachedRealmObject;
        }

        Position realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n.g(Position.class);
            long pkColumnIndex = columnInfo.creationTimeMillisIndex;
            long rowIndex;
            Number value = object.realmGet$creationTimeMillis();
            // A null primary key is searched with table.b rather than the native integer lookup.
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(table.f, pkColumnIndex, value.longValue());
            }
            // -1 means no row with this primary key exists
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The context is cleared in finally, so a failing constructor cannot leave this
                // row set for the next object built from it.
                try {
                    UncheckedRow row = table.l(rowIndex);
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new PositionRealmProxy();
                    // Cached before any field is written, so a later reference to the same source
                    // object maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            OsObjectBuilder builder = new OsObjectBuilder(realm.n.g(Position.class),
                    columnInfo.maxColumnIndex, flags);
            // Every column is written, nulls included, so a field left null on object clears the
            // stored value.
            builder.j(columnInfo.creationTimeMillisIndex, object.realmGet$creationTimeMillis());
            builder.m(columnInfo.timestampIndex, object.realmGet$timestamp());
            builder.m(columnInfo.latIndex, object.realmGet$lat());
            builder.m(columnInfo.lngIndex, object.realmGet$lng());
            builder.m(columnInfo.altitudeIndex, object.realmGet$altitude());
            builder.i(columnInfo.hAccuracyIndex, object.realmGet$hAccuracy());
            builder.i(columnInfo.vAccuracyIndex, object.realmGet$vAccuracy());
            builder.i(columnInfo.deviceBatteryLevelIndex, object.realmGet$deviceBatteryLevel());
            builder.m(columnInfo.carrierNameIndex, object.realmGet$carrierName());
            builder.m(columnInfo.connectionTypeIndex, object.realmGet$connectionType());
            builder.i(columnInfo.detectedActivityIndex, object.realmGet$detectedActivity());
            builder.i(columnInfo.detectedActivityConfidenceIndex, object.realmGet$detectedActivityConfidence());
            builder.a(columnInfo.uploadedIndex, object.realmGet$uploaded());
            builder.m(columnInfo.fileStartTimeIndex, object.realmGet$fileStartTime());
            long distanceIndex = columnInfo.distanceIndex;
            Float distance = object.realmGet$distance();
            if (distance == null) {
                OsObjectBuilder.nativeAddNull(builder.h, distanceIndex);
            } else {
                OsObjectBuilder.nativeAddFloat(builder.h, distanceIndex, distance);
            }
            builder.u();
            return realmObject;
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (Position) cachedObject;
            } else {
                // Create a new row from the values of the given object
                OsObjectBuilder builder = new OsObjectBuilder(realm.n.g(Position.class),
                        columnInfo.maxColumnIndex, flags);
                builder.j(columnInfo.creationTimeMillisIndex, object.realmGet$creationTimeMillis());
                builder.m(columnInfo.timestampIndex, object.realmGet$timestamp());
                builder.m(columnInfo.latIndex, object.realmGet$lat());
                builder.m(columnInfo.lngIndex, object.realmGet$lng());
                builder.m(columnInfo.altitudeIndex, object.realmGet$altitude());
                builder.i(columnInfo.hAccuracyIndex, object.realmGet$hAccuracy());
                builder.i(columnInfo.vAccuracyIndex, object.realmGet$vAccuracy());
                builder.i(columnInfo.deviceBatteryLevelIndex, object.realmGet$deviceBatteryLevel());
                builder.m(columnInfo.carrierNameIndex, object.realmGet$carrierName());
                builder.m(columnInfo.connectionTypeIndex, object.realmGet$connectionType());
                builder.i(columnInfo.detectedActivityIndex, object.realmGet$detectedActivity());
                builder.i(columnInfo.detectedActivityConfidenceIndex, object.realmGet$detectedActivityConfidence());
                builder.a(columnInfo.uploadedIndex, object.realmGet$uploaded());
                builder.m(columnInfo.fileStartTimeIndex, object.realmGet$fileStartTime());
                long distanceIndex = columnInfo.distanceIndex;
                Float distance = object.realmGet$distance();
                if (distance == null) {
                    OsObjectBuilder.nativeAddNull(builder.h, distanceIndex);
                } else {
                    OsObjectBuilder.nativeAddFloat(builder.h, distanceIndex, distance);
                }

                // The row exists only after this call; a proxy is then bound to it by the same
                // context steps as the update path, with column info taken from realm's schema
                // instead of the argument.
                UncheckedRow row = builder.p();
                BaseRealm.RealmObjectContext newObjectContext = BaseRealm.m.get();
                RealmSchema columnInfo2 = realm.n;
                columnInfo2.a();
                ColumnInfo schemaColumnInfo = columnInfo2.f.a(Position.class);
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = schemaColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = Collections.emptyList();
                realmObject = new PositionRealmProxy();
                // Cleared right after construction so no later proxy reads this row from the
                // context.
                newObjectContext.a();
                cache.put(object, (RealmObjectProxy) realmObject);
            }
            return realmObject;
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Proxies are equal when they share Realm path, table name and row index; field values are
     * never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PositionRealmProxy.class != o.getClass()) return false;

        PositionRealmProxy aPosition = (PositionRealmProxy) o;

        String path = this.proxyState.e.g.c;
        String otherPath = aPosition.proxyState.e.g.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.c.m().j();
        String otherTableName = aPosition.proxyState.c.m().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        if (this.proxyState.c.g() != aPosition.proxyState.c.g()) return false;

        return true;
    }

    /**
     * Hashes the same three values as equals, so equal proxies hash alike. The row index is folded
     * into an int by XOR of its halves: 5 gives 5, and 2^32 + 1 gives 1 ^ 1 = 0.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.e.g.c;
        String tableName = this.proxyState.c.m().j();
        long rowIndex = this.proxyState.c.g();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
