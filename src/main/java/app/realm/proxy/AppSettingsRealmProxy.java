/*
 * Binds AppSettings objects to rows of the AppSettings table. The table has an int primary key id,
 * boolean and nullable string columns, and environment, a link to an AppEnvironment row.
 * copyOrUpdate finds an existing row by id when asked to update and rewrites every column through
 * an OsObjectBuilder, copying the linked environment through
 * AppEnvironmentRealmProxy.copyOrUpdate. Otherwise it inserts a row without the link and sets the
 * link afterwards through the new proxy. Proxies take their realm, row and column keys from the
 * per-thread BaseRealm.objectContext, which this code fills immediately before each construction,
 * and every getter checks the realm before reading b.row.
 */
package app.realm.proxy;

import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppSettings;

import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.Util;
import io.realm.internal.objectstore.OsObjectBuilder;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppSettingsRealmProxy extends AppSettings
        implements RealmObjectProxy, AppSettingsRealmProxyInterface {

    /**
     * f through r hold one key for each of the thirteen properties in declaration order, from id
     * to useAudioFeedback, and e holds the highest column index. Accessors read these keys through
     * a_5, and copyOrUpdate reads them through its columnInfo parameter.
     */
    public static final class a extends ColumnInfo {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long e;

        /**
         * The 13 passed to ColumnInfo matches the thirteen property fields assigned below, with e
         * read last from the same AppSettings object schema.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppSettings");
            this.f = a("id", "id", objectSchemaInfo);
            this.g = a("publicVisibility", "publicVisibility", objectSchemaInfo);
            this.h = a("metricUnits", "metricUnits", objectSchemaInfo);
            this.i = a("selectedMeetingId", "selectedMeetingId", objectSchemaInfo);
            this.j = a("defaultMeetingId", "defaultMeetingId", objectSchemaInfo);
            this.k = a("multiMeetingsMode", "multiMeetingsMode", objectSchemaInfo);
            this.l = a("gaUUID", "gaUUID", objectSchemaInfo);
            this.m = a("useGA", "useGA", objectSchemaInfo);
            this.n = a("debugEnabled", "debugEnabled", objectSchemaInfo);
            this.o = a("environment", "environment", objectSchemaInfo);
            this.p = a("endpointArn", "endpointArn", objectSchemaInfo);
            this.q = a("useAudioExperience", "useAudioExperience", objectSchemaInfo);
            this.r = a("useAudioFeedback", "useAudioFeedback", objectSchemaInfo);
            this.e = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies all fourteen key fields, e included. A key field added to a must also be added
         * here, or copies keep the old value.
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
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.e = src.e;
        }
    }

    /**
     * b stays null until realm$injectObjectContext runs. a_5 comes from the same context and
     * supplies every column key the accessors use.
     */
    public ProxyState<AppSettings> b;
    public a a_5;

    /**
     * Dereferences b, so b must already be set when this body runs; realm$injectObjectContext is
     * the only shown code that assigns it.
     */
    public AppSettingsRealmProxy() {
        b.setConstructionFinished();
    }

    /**
     * Fills the proxy state from the per-thread context that copyOrUpdate() loads just before it constructs a
     * proxy. It runs only while b is null, so a later call cannot rebind the proxy to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (b != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.a_5 = (a) context.c;
        this.b = new ProxyState<AppSettings>(this);
        // The context maps onto the state as follows: a is the realm (b.realm), b is the row (b.row), d
        // goes to b.acceptDefaultValue and e is the exclude list (b.excludeFields).
        this.b.realm = context.a;
        this.b.row = context.b;
        this.b.acceptDefaultValue = context.d;
        this.b.excludeFields = context.e;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return b;
    }

    /**
     * The stored value is read as long and narrowed with (int). A value outside the int range
     * would wrap, so 2147483648 would read as -2147483648.
     */
    @Override
    public int realmGet$id() {
        b.realm.checkIfValid();
        return (int) b.row.getLong(a_5.f);
    }

    @Override
    public void realmSet$id(int value) {
        if (b.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // The primary key of a managed object cannot be changed
        b.realm.checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public boolean realmGet$publicVisibility() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.g);
    }

    @Override
    public void realmSet$publicVisibility(boolean value) {
        // In the b.underConstruction branch the value is written only when b.acceptDefaultValue is set, and is otherwise dropped
        // without error. Outside that branch the row is written directly. The other setters follow
        // the same pattern.
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.g, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.g, value);
    }

    @Override
    public boolean realmGet$metricUnits() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.h);
    }

    @Override
    public void realmSet$metricUnits(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.h, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.h, value);
    }

    @Override
    public String realmGet$selectedMeetingId() {
        b.realm.checkIfValid();
        return (java.lang.String) b.row.getString(a_5.i);
    }

    /**
     * Apart from the boolean pattern described above, a null value is written with setNull and
     * clears the column.
     */
    @Override
    public void realmSet$selectedMeetingId(String value) {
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
    public String realmGet$defaultMeetingId() {
        b.realm.checkIfValid();
        return (java.lang.String) b.row.getString(a_5.j);
    }

    @Override
    public void realmSet$defaultMeetingId(String value) {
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

    @Override
    public boolean realmGet$multiMeetingsMode() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.k);
    }

    @Override
    public void realmSet$multiMeetingsMode(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.k, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.k, value);
    }

    @Override
    public String realmGet$gaUUID() {
        b.realm.checkIfValid();
        return (java.lang.String) b.row.getString(a_5.l);
    }

    @Override
    public void realmSet$gaUUID(String value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.l, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.l, row.getObjectKey(), value, true);
            }
            return;
        }
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.l);
        } else {
            b.row.setString(a_5.l, value);
        }
    }

    @Override
    public boolean realmGet$useGA() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.m);
    }

    @Override
    public void realmSet$useGA(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.m, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.m, value);
    }

    @Override
    public boolean realmGet$debugEnabled() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.n);
    }

    @Override
    public void realmSet$debugEnabled(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.n, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.n, value);
    }

    /**
     * A null link returns null before any schema work is done. Otherwise the target key stored in
     * column o is used to build a row of the AppEnvironment table, and the schema mediator turns
     * that row into a proxy with column info taken from the schema. No proxy is stored on this
     * object.
     */
    @Override
    public AppEnvironment realmGet$environment() {
        b.realm.checkIfValid();
        if (b.row.isNullLink(a_5.o)) {
            return null;
        }
        BaseRealm realm = b.realm;
        long linkIndex = b.row.getLink(a_5.o);
        List<String> excludeFields = Collections.emptyList();
        Table table = realm.getSchema().getTable(AppEnvironment.class);
        UncheckedRow row = UncheckedRow.a(table.context, table, linkIndex);
        RealmProxyMediator mediator = realm.configuration.getSchemaMediator();
        RealmSchema schema = realm.getSchema();
        schema.checkIndices();
        // The linked proxy gets an empty exclude list and false as the flag, the same values copyOrUpdate()
        // puts into the context for its own proxies.
        return mediator.newInstance(AppEnvironment.class, realm, row, schema.columnIndices.getColumnInfo(AppEnvironment.class), false, excludeFields);
    }

    @Override
    public void realmSet$environment(AppEnvironment value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            // Ignore relationship assignment when default values is accepted and the relationship has been deselected.
            if (b.excludeFields.contains("environment")) {
                return;
            }
            // An unmanaged value is first copied into this realm with update false, a fresh cache
            // and no import flags. The link can then take the row key of a managed object.
            if (value != null && !RealmObject.isManaged(value)) {
                ImportFlag[] importFlags = new ImportFlag[0];
                value = ((Realm) b.realm).copyOrUpdate(value, false, new HashMap<>(), Util.toSet(importFlags));
            }

            final Row row = b.row;

            // Null clears the link, so b.checkValidObject(value) and the row index lookup are reached only for a
            // non-null value.
            if (value == null) {
                row.nullifyLink(a_5.o);
                return;
            }

            b.checkValidObject(value);
            Table table = row.getTable();
            long columnIndex = a_5.o;
            long rowIndex = row.getObjectKey();
            long targetIndex = ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey();
            table.checkImmutable();
            Table.nativeSetLink(table.nativePtr, columnIndex, rowIndex, targetIndex, true);
            return;
        }
        // Outside construction, the link is written through b.row after the realm check: null
        // clears it, and any other value is cast to RealmObjectProxy so its row key can be stored.
        b.realm.checkIfValid();
        if (value == null) {
            b.row.nullifyLink(a_5.o);
            return;
        }
        b.checkValidObject(value);
        b.row.setLink(a_5.o, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
    }

    @Override
    public String realmGet$endpointArn() {
        b.realm.checkIfValid();
        return (java.lang.String) b.row.getString(a_5.p);
    }

    @Override
    public void realmSet$endpointArn(String value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            if (value == null) {
                row.getTable().setNull(a_5.p, row.getObjectKey(), true);
            } else {
                row.getTable().setString(a_5.p, row.getObjectKey(), value, true);
            }
            return;
        }
        b.realm.checkIfValid();
        if (value == null) {
            b.row.setNull(a_5.p);
        } else {
            b.row.setString(a_5.p, value);
        }
    }

    @Override
    public boolean realmGet$useAudioExperience() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.q);
    }

    @Override
    public void realmSet$useAudioExperience(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.q, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.q, value);
    }

    @Override
    public boolean realmGet$useAudioFeedback() {
        b.realm.checkIfValid();
        return (boolean) b.row.getBoolean(a_5.r);
    }

    @Override
    public void realmSet$useAudioFeedback(boolean value) {
        if (b.underConstruction) {
            if (!b.acceptDefaultValue) {
                return;
            }
            final Row row = b.row;
            row.getTable().setBoolean(a_5.r, row.getObjectKey(), value, true);
            return;
        }
        b.realm.checkIfValid();
        b.row.setBoolean(a_5.r, value);
    }

    /**
     * Assigned once, by the static block below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The 13 given to the Builder equals the twelve addPersistedProperty calls plus the one
        // link property added by hand. id alone gets true for the first two flags. The last flag
        // is true for id and the booleans and false for the nullable strings.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppSettings", 13, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("publicVisibility", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("metricUnits", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("selectedMeetingId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("defaultMeetingId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("multiMeetingsMode", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("gaUUID", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("useGA", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("debugEnabled", RealmFieldType.BOOLEAN, false, false, true);
        // The link property is appended directly to the builder's property array
        long environmentProperty = Property.nativeCreatePersistedLinkProperty("environment",
                Property.convertFromRealmFieldType(RealmFieldType.OBJECT, false), "AppEnvironment");
        // The link property is written at index builder.c of builder.b, and c is then raised by
        // one. environment is therefore added between debugEnabled and endpointArn, the same order
        // as column fields n, o and p.
        long[] properties = builder.b;
        int propertyCount = builder.c;
        properties[propertyCount] = environmentProperty;
        builder.c = propertyCount + 1;
        builder.addPersistedProperty("endpointArn", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("useAudioExperience", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("useAudioFeedback", RealmFieldType.BOOLEAN, false, false, true);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Builds a new a from schemaInfo for use as the columnInfo of copyOrUpdate.
     */
    public static a createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * The first three exits match AppEnvironmentRealmProxy.copyOrUpdate. An object from another
     * thread throws IllegalArgumentException, one from a Realm with the same canonical path is
     * returned as it is, and a source object already in the cache returns its cached proxy.
     */
    public static AppSettings copyOrUpdate(Realm realm, a columnInfo, AppSettings object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
            if (proxyState.realm != null) {
                final BaseRealm otherRealm = proxyState.realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppSettings) cachedRealmObject;
        }

        AppSettings realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(AppSettings.class);
            long pkColumnIndex = columnInfo.f;
            long pkValue = object.realmGet$id();
            // id is widened from int to long for the native lookup, and -1 means no row has that
            // id.
            long rowIndex = Table.nativeFindFirstInt(table.nativePtr, pkColumnIndex, pkValue);
            if (rowIndex != -1L) {
                // The context is loaded just before new AppSettingsRealmProxy() so that the proxy binds to this row.
                // It is cleared in finally even if construction fails.
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new AppSettingsRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                // Falls through to the insert branch even though an update was asked. For example,
                // update true with id 7 absent inserts a new row with id 7.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            Table table = realm.schema.getTable(AppSettings.class);
            // The builder is created with the highest column index and the caller's flags. Every
            // column below gets a value, including the unchanged id.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
            builder.addInteger(columnInfo.f, object.realmGet$id());
            builder.addBoolean(columnInfo.g, object.realmGet$publicVisibility());
            builder.addBoolean(columnInfo.h, object.realmGet$metricUnits());
            builder.addString(columnInfo.i, object.realmGet$selectedMeetingId());
            builder.addString(columnInfo.j, object.realmGet$defaultMeetingId());
            builder.addBoolean(columnInfo.k, object.realmGet$multiMeetingsMode());
            builder.addString(columnInfo.l, object.realmGet$gaUUID());
            builder.addBoolean(columnInfo.m, object.realmGet$useGA());
            builder.addBoolean(columnInfo.n, object.realmGet$debugEnabled());

            // A null environment clears the link, and an environment already in the cache is
            // reused. Any other environment is copied with update true, so an existing
            // AppEnvironment row with the same environmentName is overwritten.
            AppEnvironment environmentObj = object.realmGet$environment();
            if (environmentObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.o);
            } else {
                AppEnvironment cache_environment = (AppEnvironment) cache.get(environmentObj);
                if (cache_environment != null) {
                    builder.addObject(columnInfo.o, cache_environment);
                } else {
                    long environmentColumn = columnInfo.o;
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(environmentColumn, AppEnvironmentRealmProxy.copyOrUpdate(realm, (AppEnvironmentRealmProxy.a) schema.columnIndices.getColumnInfo(AppEnvironment.class), environmentObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.p, object.realmGet$endpointArn());
            builder.addBoolean(columnInfo.q, object.realmGet$useAudioExperience());
            builder.addBoolean(columnInfo.r, object.realmGet$useAudioFeedback());

            // updateExistingObject() writes the collected values into the existing row. The proxy built above is what
            // gets returned.
            builder.updateExistingObject();
            return realmObject;
        } else {
            RealmObjectProxy cachedProxy = cache.get(object);
            if (cachedProxy != null) {
                return (AppSettings) cachedProxy;
            } else {
                Table table = realm.schema.getTable(AppSettings.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);

                builder.addInteger(columnInfo.f, object.realmGet$id());
                builder.addBoolean(columnInfo.g, object.realmGet$publicVisibility());
                builder.addBoolean(columnInfo.h, object.realmGet$metricUnits());
                builder.addString(columnInfo.i, object.realmGet$selectedMeetingId());
                builder.addString(columnInfo.j, object.realmGet$defaultMeetingId());
                builder.addBoolean(columnInfo.k, object.realmGet$multiMeetingsMode());
                builder.addString(columnInfo.l, object.realmGet$gaUUID());
                builder.addBoolean(columnInfo.m, object.realmGet$useGA());
                builder.addBoolean(columnInfo.n, object.realmGet$debugEnabled());
                builder.addString(columnInfo.p, object.realmGet$endpointArn());
                builder.addBoolean(columnInfo.q, object.realmGet$useAudioExperience());
                builder.addBoolean(columnInfo.r, object.realmGet$useAudioFeedback());

                // This builder holds no value for environment. createNewObject() creates the row without it.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.schema;
                schema.checkIndices();
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(AppSettings.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludeFields;
                // The context is filled with the schema's column info, not the columnInfo
                // parameter. The new proxy is cached before the link is resolved, so any lookup of
                // object in this cache during that step finds it.
                AppSettingsRealmProxy realmObjectCopy = new AppSettingsRealmProxy();
                newObjectContext.a();
                cache.put(object, realmObjectCopy);

                // The link is set after the object exists, through the proxy setter
                AppEnvironment environmentObj = object.realmGet$environment();
                if (environmentObj == null) {
                    realmObjectCopy.realmSet$environment(null);
                } else {
                    AppEnvironment cache_environment = (AppEnvironment) cache.get(environmentObj);
                    if (cache_environment != null) {
                        realmObjectCopy.realmSet$environment(cache_environment);
                    } else {
                        RealmSchema linkSchema = realm.schema;
                        linkSchema.checkIndices();
                        // Here update is the caller's flag. It is still true when an update was
                        // asked but id had no row, and in that case a matching environment is
                        // updated rather than inserted.
                        realmObjectCopy.realmSet$environment(AppEnvironmentRealmProxy.copyOrUpdate(realm, (AppEnvironmentRealmProxy.a) linkSchema.columnIndices.getColumnInfo(AppEnvironment.class), environmentObj, update, cache, flags));
                    }
                }
                return realmObjectCopy;
            }
        }
    }

    /**
     * Mirrors equals by combining the canonical path, the table name and the row key with 17 and
     * 31. The key is first folded to an int, so key 5 contributes 5 ^ 0 = 5.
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

    /**
     * Equal only to another instance of exactly AppSettingsRealmProxy at the same canonical path,
     * table name and row key. Field values are never compared, so two proxies of one row are equal
     * even when obtained separately.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (AppSettingsRealmProxy.class != o.getClass()) return false;
        AppSettingsRealmProxy aAppSettings = (AppSettingsRealmProxy) o;

        String path = b.realm.configuration.canonicalPath;
        String otherPath = aAppSettings.b.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.row.getTable().getName();
        String otherTableName = aAppSettings.b.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (b.row.getObjectKey() != aAppSettings.b.row.getObjectKey()) return false;

        return true;
    }
}
