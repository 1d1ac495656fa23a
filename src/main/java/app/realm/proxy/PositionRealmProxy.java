/*
 * Maps the Position model onto rows of the Realm table "Position" and copies plain Position
 * objects into that table. PositionColumnInfo resolves each of the fifteen property names to a
 * column index. realm$injectObjectContext binds a proxy to a realm, a row and that column info,
 * all taken from BaseRealm.objectContext, which copyOrUpdate fills just before calling the
 * constructor. Every getter and setter then checks the realm and reads or writes the bound row at
 * its mapped index. copyOrUpdate returns an object already in this Realm, overwrites the row
 * matching the creationTimeMillis primary key when asked to, or builds a new row, caching each
 * result.
 */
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
 * Subclasses Position so a managed instance can stand in for a plain one; columnInfo and
 * proxyState decide which row and columns each accessor touches.
 */
public class PositionRealmProxy extends Position
        implements RealmObjectProxy, PositionRealmProxyInterface {

    /**
     * Holds one column index per persisted property, resolved once from the schema; the accessors
     * and copyOrUpdate address columns only through these indices, never by property name.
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
        /**
         * Read from the schema after the property indices; copyOrUpdate passes it to each
         * OsObjectBuilder it constructs.
         */
        public long maxColumnIndex;

        public PositionColumnInfo(OsSchemaInfo schemaInfo) {
            // 15 matches the fifteen properties resolved below and the fifteen declared in
            // createExpectedObjectSchemaInfo.
            super(15, true);
            // The lookup name "Position" is the same class name used by
            // createExpectedObjectSchemaInfo, so the indices come from the table that schema
            // describes.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Position");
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
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Both arguments must be PositionColumnInfo or the casts throw ClassCastException. Every
         * field, maxColumnIndex included, is copied from src to dst, so a field added to this
         * class needs a line here too or dst keeps its old index.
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

    /**
     * Set only by realm$injectObjectContext; every accessor reads its column indices through it,
     * so it is null on an instance that was never injected.
     */
    public PositionColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; holds the realm, the row and the construction
     * flags that every getter and setter consults.
     */
    public ProxyState<Position> proxyState;

    /**
     * Built once when the class loads, by the static initializer calling
     * createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public PositionRealmProxy() {
        // proxyState has no initializer in this class, so this line needs it already set by the
        // time the body runs; realm$injectObjectContext is the method here that sets it.
        this.proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState from the shared context at BaseRealm.objectContext. It returns at once if proxyState is
     * already set, so a later call never replaces the first row binding.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires context.c to be a PositionColumnInfo. copyOrUpdate puts its columnInfo
        // argument there on the update path and the schema's ColumnInfo for Position.class on the
        // create path.
        this.columnInfo = (PositionColumnInfo) context.c;
        this.proxyState = new ProxyState<Position>(this);
        // context.a, b, d and e land in realm, row, acceptDefaultValue and excludeFields;
        // copyOrUpdate sets d to false and e to an empty list at both of its construction sites.
        this.proxyState.realm = context.a;
        this.proxyState.row = context.b;
        this.proxyState.acceptDefaultValue = context.d;
        this.proxyState.excludeFields = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$timestamp() {
        // checkIfValid runs before the row is touched, as in every getter here; a null column
        // comes back as null, since nothing here converts it.
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.timestampIndex);
    }

    @Override
    public void realmSet$timestamp(String value) {
        // When proxyState.underConstruction is set, the value goes straight to the table, and only if proxyState.acceptDefaultValue
        // is also set; otherwise it is dropped without error. Every setter below follows this
        // pattern.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                // This path addresses the cell through row.getTable() and row.getObjectKey()
                // instead of the row's own setters, each call passing true as its last argument.
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.timestampIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.timestampIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        // Otherwise proxyState.realm.checkIfValid() runs first, as before every read, and a null value clears the
        // column instead of storing text.
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.timestampIndex);
        } else {
            this.proxyState.row.setString(columnInfo.timestampIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lat() {
        this.proxyState.realm.checkIfValid();
        // The coordinate is kept and returned as a String; nothing here parses or range-checks it,
        // so any text stored by realmSet$lat comes back as it was written.
        return (java.lang.String) this.proxyState.row.getString(columnInfo.latIndex);
    }

    @Override
    public void realmSet$lat(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.latIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.latIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.latIndex);
        } else {
            this.proxyState.row.setString(columnInfo.latIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$lng() {
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.lngIndex);
    }

    @Override
    public void realmSet$lng(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.lngIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.lngIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.lngIndex);
        } else {
            this.proxyState.row.setString(columnInfo.lngIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$altitude() {
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.altitudeIndex);
    }

    @Override
    public void realmSet$altitude(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.altitudeIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.altitudeIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.altitudeIndex);
        } else {
            this.proxyState.row.setString(columnInfo.altitudeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$hAccuracy() {
        this.proxyState.realm.checkIfValid();
        // The isNull check is what lets a null column come back as null. Otherwise the stored long
        // is narrowed with (int), so only values in int range survive unchanged: 4294967301 (2^32
        // + 5) would read as 5.
        if (this.proxyState.row.isNull(columnInfo.hAccuracyIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(columnInfo.hAccuracyIndex);
    }

    @Override
    public void realmSet$hAccuracy(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.hAccuracyIndex, row.getObjectKey(), true);
                } else {
                    // value is unboxed here only after the null branch above has run, so the
                    // unboxing never sees null; the int widens to the long the column stores.
                    row.getTable().setLong(columnInfo.hAccuracyIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.hAccuracyIndex);
        } else {
            this.proxyState.row.setLong(columnInfo.hAccuracyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$vAccuracy() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNull(columnInfo.vAccuracyIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(columnInfo.vAccuracyIndex);
    }

    @Override
    public void realmSet$vAccuracy(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.vAccuracyIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(columnInfo.vAccuracyIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.vAccuracyIndex);
        } else {
            this.proxyState.row.setLong(columnInfo.vAccuracyIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$deviceBatteryLevel() {
        this.proxyState.realm.checkIfValid();
        // As with hAccuracy, an unset level reads as null rather than 0, so callers must handle a
        // null Integer.
        if (this.proxyState.row.isNull(columnInfo.deviceBatteryLevelIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(columnInfo.deviceBatteryLevelIndex);
    }

    @Override
    public void realmSet$deviceBatteryLevel(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.deviceBatteryLevelIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(columnInfo.deviceBatteryLevelIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.deviceBatteryLevelIndex);
        } else {
            this.proxyState.row.setLong(columnInfo.deviceBatteryLevelIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$carrierName() {
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.carrierNameIndex);
    }

    @Override
    public void realmSet$carrierName(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.carrierNameIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.carrierNameIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.carrierNameIndex);
        } else {
            this.proxyState.row.setString(columnInfo.carrierNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$connectionType() {
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.connectionTypeIndex);
    }

    @Override
    public void realmSet$connectionType(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.connectionTypeIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.connectionTypeIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.connectionTypeIndex);
        } else {
            this.proxyState.row.setString(columnInfo.connectionTypeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$detectedActivity() {
        this.proxyState.realm.checkIfValid();
        // The stored integer is returned as is; this getter maps no number to any other value.
        if (this.proxyState.row.isNull(columnInfo.detectedActivityIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(columnInfo.detectedActivityIndex);
    }

    @Override
    public void realmSet$detectedActivity(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.detectedActivityIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(columnInfo.detectedActivityIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.detectedActivityIndex);
        } else {
            this.proxyState.row.setLong(columnInfo.detectedActivityIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$detectedActivityConfidence() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNull(columnInfo.detectedActivityConfidenceIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(columnInfo.detectedActivityConfidenceIndex);
    }

    @Override
    public void realmSet$detectedActivityConfidence(Integer value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.detectedActivityConfidenceIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(columnInfo.detectedActivityConfidenceIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.detectedActivityConfidenceIndex);
        } else {
            this.proxyState.row.setLong(columnInfo.detectedActivityConfidenceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$uploaded() {
        this.proxyState.realm.checkIfValid();
        // Returns a primitive, so unlike the Integer getters there is no isNull branch; uploaded
        // is one of the two properties declared with the last builder argument true.
        return (boolean) this.proxyState.row.getBoolean(columnInfo.uploadedIndex);
    }

    @Override
    public void realmSet$uploaded(boolean value) {
        // A boolean cannot be null, so both paths write the value directly with no setNull branch.
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                row.getTable().setBoolean(columnInfo.uploadedIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        this.proxyState.row.setBoolean(columnInfo.uploadedIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileStartTime() {
        this.proxyState.realm.checkIfValid();
        return (java.lang.String) this.proxyState.row.getString(columnInfo.fileStartTimeIndex);
    }

    @Override
    public void realmSet$fileStartTime(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(columnInfo.fileStartTimeIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.fileStartTimeIndex, row.getObjectKey(), value, true);
                }
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(columnInfo.fileStartTimeIndex);
        } else {
            this.proxyState.row.setString(columnInfo.fileStartTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public float realmGet$distance() {
        this.proxyState.realm.checkIfValid();
        // distance is a primitive float like uploaded, so it is read without an isNull check.
        return (float) this.proxyState.row.getFloat(columnInfo.distanceIndex);
    }

    @Override
    public void realmSet$distance(float value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                // Resolves the table, column and object key, then calls table.checkImmutable()
                // before Table.nativeSetFloat writes value through the table's nativePtr, with
                // true as the last argument like the other construction-path writes.
                Table table = row.getTable();
                long distanceIndex = columnInfo.distanceIndex;
                long rowIndex = row.getObjectKey();
                table.checkImmutable();
                Table.nativeSetFloat(table.nativePtr, distanceIndex, rowIndex, value, true);
            }
            return;
        }

        this.proxyState.realm.checkIfValid();
        this.proxyState.row.setFloat(columnInfo.distanceIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$creationTimeMillis() {
        this.proxyState.realm.checkIfValid();
        // Long, not long, so a null primary key reads back as null; copyOrUpdate branches on the
        // same null when it searches for the key.
        if (this.proxyState.row.isNull(columnInfo.creationTimeMillisIndex)) {
            return null;
        }
        return (long) this.proxyState.row.getLong(columnInfo.creationTimeMillisIndex);
    }

    @Override
    public void realmSet$creationTimeMillis(Long value) {
        // On the proxyState.underConstruction path a primary key write is ignored; on a live object every call
        // throws, even one passing the current value.
        if (this.proxyState.underConstruction) {
            return;
        }

        this.proxyState.realm.checkIfValid();
        throw new RealmException("Primary key field 'creationTimeMillis' cannot be changed after object was created.");
    }

    /**
     * Describes the table shape the code expects: fifteen properties in the same order
     * PositionColumnInfo resolves them, each with its RealmFieldType.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 15 must equal the number of builder.addPersistedProperty calls below.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Position", 15, 0);
        // creationTimeMillis is the only property with the third and fourth arguments true,
        // marking it primary key and indexed; copyOrUpdate searches rows by this column.
        builder.addPersistedProperty("creationTimeMillis", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("timestamp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lat", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lng", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("altitude", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hAccuracy", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("vAccuracy", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("deviceBatteryLevel", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("carrierName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("connectionType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("detectedActivity", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("detectedActivityConfidence", RealmFieldType.INTEGER, false, false, false);
        // uploaded and distance are the only properties with the last argument true, and they are
        // also the only ones whose accessors use primitive types.
        builder.addPersistedProperty("uploaded", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("fileStartTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("distance", RealmFieldType.FLOAT, false, false, true);
        return builder.build();
    }

    /**
     * Each call builds a new PositionColumnInfo, resolving all fifteen indices from schemaInfo.
     */
    public static PositionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PositionColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Position for object, creating or overwriting its row. The managed-object
     * shortcut and the cache are checked before any table work, so a source object seen twice by
     * calls sharing cache yields one proxy. Example: with update true and key 1700 already stored
     * at object key 3, the result is a proxy on row 3 with every field overwritten; key 1800, not
     * found, falls through to a new row.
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
            // Only proxies with a realm set are checked; a plain Position, or a proxy without a
            // realm, goes on to the cache lookup.
            if (proxy.realmGet$proxyState().realm != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                // Crossing threads is refused with IllegalArgumentException before the paths are
                // compared, even when both instances share a canonicalPath.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same configuration.canonicalPath value, the one equals compares as the path, means the same Realm,
                // so the object needs no copy.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced; a hit returns that proxy
        // without touching the table again.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Position) cachedRealmObject;
        }

        Position realmObject = null;
        // canUpdate starts as the caller's update flag and drops to false when no row holds the
        // key, which sends control to the create branch.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Position.class);
            // The key column index comes from the columnInfo argument, the same one later handed
            // to the proxy.
            long pkColumnIndex = columnInfo.creationTimeMillisIndex;
            long rowIndex;
            Number value = object.realmGet$creationTimeMillis();
            // A null primary key is searched with table.findFirstNull rather than the native integer lookup.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstInt(table.nativePtr, pkColumnIndex, value.longValue());
            }
            // -1 means no row with this primary key exists
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    // The five context fields are filled in the order realm$injectObjectContext
                    // reads them back as realm, row, column info, acceptDefaultValue and
                    // excludeFields, so the new PositionRealmProxy binds to the found row.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    // d false gives the injected proxy acceptDefaultValue false, so its setters
                    // drop their writes while it is under construction.
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new PositionRealmProxy();
                    // The cache entry is made before the builder runs, so a later lookup of the
                    // same source with this cache returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Placed in finally so objectContext.a() runs whether or not the proxy
                    // constructor throws.
                    objectContext.a();
                }
            }
        }
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Position.class),
                    columnInfo.maxColumnIndex, flags);
            // The primary key is written back with the value it was found by, so the row keeps its
            // key while every other column is replaced from object.
            builder.addInteger(columnInfo.creationTimeMillisIndex, object.realmGet$creationTimeMillis());
            builder.addString(columnInfo.timestampIndex, object.realmGet$timestamp());
            builder.addString(columnInfo.latIndex, object.realmGet$lat());
            builder.addString(columnInfo.lngIndex, object.realmGet$lng());
            builder.addString(columnInfo.altitudeIndex, object.realmGet$altitude());
            builder.addInteger(columnInfo.hAccuracyIndex, object.realmGet$hAccuracy());
            builder.addInteger(columnInfo.vAccuracyIndex, object.realmGet$vAccuracy());
            builder.addInteger(columnInfo.deviceBatteryLevelIndex, object.realmGet$deviceBatteryLevel());
            builder.addString(columnInfo.carrierNameIndex, object.realmGet$carrierName());
            builder.addString(columnInfo.connectionTypeIndex, object.realmGet$connectionType());
            builder.addInteger(columnInfo.detectedActivityIndex, object.realmGet$detectedActivity());
            builder.addInteger(columnInfo.detectedActivityConfidenceIndex, object.realmGet$detectedActivityConfidence());
            builder.addBoolean(columnInfo.uploadedIndex, object.realmGet$uploaded());
            builder.addString(columnInfo.fileStartTimeIndex, object.realmGet$fileStartTime());
            long distanceIndex = columnInfo.distanceIndex;
            // realmGet$distance returns a primitive float; it is boxed here and written through
            // the native builder call rather than a typed add method.
            Float distance = object.realmGet$distance();
            if (distance == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, distanceIndex);
            } else {
                OsObjectBuilder.nativeAddFloat(builder.builderPtr, distanceIndex, distance);
            }
            // updateExistingObject applies the collected values to the row found above;
            // realmObject, already bound to that row, is the result.
            builder.updateExistingObject();
            return realmObject;
        } else {
            // On the create path the cache is read again, returning any proxy recorded for object
            // before a new row is built.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (Position) cachedObject;
            } else {
                // Create a new row from the values of the given object
                OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Position.class),
                        columnInfo.maxColumnIndex, flags);
                // The new row gets the same fifteen values, in the same order, as the update
                // branch above.
                builder.addInteger(columnInfo.creationTimeMillisIndex, object.realmGet$creationTimeMillis());
                builder.addString(columnInfo.timestampIndex, object.realmGet$timestamp());
                builder.addString(columnInfo.latIndex, object.realmGet$lat());
                builder.addString(columnInfo.lngIndex, object.realmGet$lng());
                builder.addString(columnInfo.altitudeIndex, object.realmGet$altitude());
                builder.addInteger(columnInfo.hAccuracyIndex, object.realmGet$hAccuracy());
                builder.addInteger(columnInfo.vAccuracyIndex, object.realmGet$vAccuracy());
                builder.addInteger(columnInfo.deviceBatteryLevelIndex, object.realmGet$deviceBatteryLevel());
                builder.addString(columnInfo.carrierNameIndex, object.realmGet$carrierName());
                builder.addString(columnInfo.connectionTypeIndex, object.realmGet$connectionType());
                builder.addInteger(columnInfo.detectedActivityIndex, object.realmGet$detectedActivity());
                builder.addInteger(columnInfo.detectedActivityConfidenceIndex, object.realmGet$detectedActivityConfidence());
                builder.addBoolean(columnInfo.uploadedIndex, object.realmGet$uploaded());
                builder.addString(columnInfo.fileStartTimeIndex, object.realmGet$fileStartTime());
                long distanceIndex = columnInfo.distanceIndex;
                Float distance = object.realmGet$distance();
                if (distance == null) {
                    OsObjectBuilder.nativeAddNull(builder.builderPtr, distanceIndex);
                } else {
                    OsObjectBuilder.nativeAddFloat(builder.builderPtr, distanceIndex, distance);
                }

                // createNewObject inserts the row from the collected values and returns it; the
                // proxy below binds to that row.
                UncheckedRow row = builder.createNewObject();
                BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema columnInfo2 = realm.schema;
                // checkIndices runs before columnIndices is read, and the ColumnInfo used here
                // comes from realm.schema for Position.class rather than from the columnInfo
                // argument.
                columnInfo2.checkIndices();
                ColumnInfo schemaColumnInfo = columnInfo2.columnIndices.getColumnInfo(Position.class);
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = schemaColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = Collections.emptyList();
                realmObject = new PositionRealmProxy();
                newObjectContext.a();
                // The new proxy is cached under the source object so later references to the same
                // source reuse this row.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
            return realmObject;
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null on an instance whose realm$injectObjectContext has not run yet.
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they share canonicalPath, table name and object key, so
        // two separately built proxies for the same row compare equal. A plain Position never
        // equals a proxy, since the class must match exactly.
        if (this == o) return true;
        if (o == null || PositionRealmProxy.class != o.getClass()) return false;

        PositionRealmProxy aPosition = (PositionRealmProxy) o;

        String path = this.proxyState.realm.configuration.canonicalPath;
        String otherPath = aPosition.proxyState.realm.configuration.canonicalPath;
        // Null-safe comparison: two null paths count as equal, one null path against a non-null
        // one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.row.getTable().getName();
        String otherTableName = aPosition.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
            return false;

        // Object keys are compared as raw longs; with path and table already matched, the key
        // alone decides.
        if (this.proxyState.row.getObjectKey() != aPosition.proxyState.row.getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies always share a hash
        // code.
        String path = this.proxyState.realm.configuration.canonicalPath;
        String tableName = this.proxyState.row.getTable().getName();
        long rowIndex = this.proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // rowIndex ^ (rowIndex >>> 32) folds the 64-bit key into 32 bits before the cast; for key
        // 5 the high half is 0, so 5 is added, giving 31 * (31 * (31 * 17 + pathHash) + tableHash)
        // + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
