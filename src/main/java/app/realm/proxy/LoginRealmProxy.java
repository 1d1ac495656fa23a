/*
 * Maps the persisted Login type onto a database row, so that reading or writing a field goes to
 * the row held in proxyState rather than to plain Java fields. LoginColumnInfo resolves each
 * column's key by name from the schema, and the static block declares the schema this class
 * expects. copyOrUpdate turns an unmanaged Login into a managed proxy, either by writing onto the
 * row that has the same meetingId or by creating a new row. New proxies get their realm, row and
 * column info through the thread's BaseRealm.objectContext, which copyOrUpdate fills just before
 * each constructor call. hashCode and equals compare identity by database path, table name and
 * object key, not by field values.
 */
package app.realm.proxy;

import de.cyverix.app.realm.dom.Login;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed view of a Login row: every accessor reads or writes the row held in proxyState instead
 * of the inherited fields, and copyOrUpdate turns a plain Login into one of these.
 */
public class LoginRealmProxy extends Login
    implements RealmObjectProxy, LoginRealmProxyInterface {

    /**
     * Holds the column key for each of the seven Login fields, resolved once per schema so
     * accessors can address columns by key rather than by name.
     */
    public static final class LoginColumnInfo extends ColumnInfo {
        public long meetingIdIndex;
        public long participantIdIndex;
        public long personIdIndex;
        public long eventKeyIndex;
        public long tutorialDisabledIndex;
        public long raceStatusIndex;
        public long clubIndex;
        /**
         * Taken from the object schema's maximum column index; copyOrUpdate passes it to
         * OsObjectBuilder as the size of the row it builds.
         */
        public long maxColumnIndexValue;

        /**
         * Each addColumnDetails call looks up the column by name in the "Login" object schema, so
         * a field name that differs from the declared schema gives a wrong or failed lookup here.
         */
        public LoginColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 is the number of columns resolved below and declared in the static block.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Login");
            this.meetingIdIndex = addColumnDetails("meetingId", "meetingId", objectSchemaInfo);
            this.participantIdIndex = addColumnDetails("participantId", "participantId", objectSchemaInfo);
            this.personIdIndex = addColumnDetails("personId", "personId", objectSchemaInfo);
            this.eventKeyIndex = addColumnDetails("eventKey", "eventKey", objectSchemaInfo);
            this.tutorialDisabledIndex = addColumnDetails("tutorialDisabled", "tutorialDisabled", objectSchemaInfo);
            this.raceStatusIndex = addColumnDetails("raceStatus", "raceStatus", objectSchemaInfo);
            this.clubIndex = addColumnDetails("club", "club", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every column key from src to dst, so a shared LoginColumnInfo can be refreshed in
         * place; both arguments must be LoginColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final LoginColumnInfo srcInfo = (LoginColumnInfo) src;
            final LoginColumnInfo dstInfo = (LoginColumnInfo) dst;
            dstInfo.meetingIdIndex = srcInfo.meetingIdIndex;
            dstInfo.participantIdIndex = srcInfo.participantIdIndex;
            dstInfo.personIdIndex = srcInfo.personIdIndex;
            dstInfo.eventKeyIndex = srcInfo.eventKeyIndex;
            dstInfo.tutorialDisabledIndex = srcInfo.tutorialDisabledIndex;
            dstInfo.raceStatusIndex = srcInfo.raceStatusIndex;
            dstInfo.clubIndex = srcInfo.clubIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Column keys used by every accessor; set from the object context in
     * realm$injectObjectContext.
     */
    public LoginColumnInfo columnInfo;
    /**
     * Holds the realm, the backing row and the construction flags; stays null until
     * realm$injectObjectContext runs for this instance.
     */
    public ProxyState<Login> proxyState;

    /**
     * Ends construction mode, after which each setter validates the realm and writes to the row
     * instead of taking the construction-time path; proxyState must already be set or this throws
     * NullPointerException.
     */
    public LoginRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and a new ProxyState from the values the caller placed in the thread's
     * object context just before constructing this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the context was already injected, so a second call leaves
        // the existing state untouched.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (LoginColumnInfo) context.c;

        this.proxyState = new ProxyState<Login>(this);
        proxyState.realm = context.a;
        proxyState.row = context.b;
        proxyState.acceptDefaultValue = context.d;
        proxyState.excludeFields = context.e;
    }

    /**
     * Each getter first checks that the realm is still usable and then reads the column straight
     * from the row, so the value always reflects the stored data, not a cached copy.
     */
    @Override
    public String realmGet$meetingId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.meetingIdIndex);
    }

    /**
     * meetingId is the primary key: writes made during construction are dropped silently, and any
     * later write throws once the realm has been checked as valid.
     */
    @Override
    public void realmSet$meetingId(String value) {
        if (proxyState.underConstruction) {
            return;
        }

        proxyState.realm.checkIfValid();

        throw new RealmException("Primary key field 'meetingId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$participantId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.participantIdIndex);
    }

    /**
     * During construction the value is written only when acceptDefaultValue is set, and it goes
     * through the table by object key with the extra flag set to true. After construction it
     * writes to the row, storing null as a null cell instead of a string.
     */
    @Override
    public void realmSet$participantId(String value) {
        if (proxyState.underConstruction) {
            // Construction-time defaults are discarded when the context disallowed them;
            // copyOrUpdate always sets this to false.
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.participantIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.participantIdIndex, row.getObjectKey(), value, true);
            return;
        }

        // Writing to a closed realm, or from the wrong thread, fails here before the row is
        // touched.
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.participantIdIndex);
        } else {
            proxyState.row.setString(columnInfo.participantIdIndex, value);
        }
    }

    @Override
    public String realmGet$personId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.personIdIndex);
    }

    /**
     * Follows the same construction-time and normal write paths as participantId, for the personId
     * column.
     */
    @Override
    public void realmSet$personId(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.personIdIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.personIdIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.personIdIndex);
        } else {
            proxyState.row.setString(columnInfo.personIdIndex, value);
        }
    }

    @Override
    public String realmGet$eventKey() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.eventKeyIndex);
    }

    /**
     * Follows the same pattern as participantId, for the eventKey column.
     */
    @Override
    public void realmSet$eventKey(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.eventKeyIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.eventKeyIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.eventKeyIndex);
        } else {
            proxyState.row.setString(columnInfo.eventKeyIndex, value);
        }
    }

    @Override
    public boolean realmGet$tutorialDisabled() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.tutorialDisabledIndex);
    }

    /**
     * As with the string setters, except a primitive boolean can never be null, so there is no
     * null branch.
     */
    @Override
    public void realmSet$tutorialDisabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.tutorialDisabledIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.tutorialDisabledIndex, value);
    }

    @Override
    public String realmGet$raceStatus() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.raceStatusIndex);
    }

    /**
     * Follows the same pattern as participantId, for the raceStatus column.
     */
    @Override
    public void realmSet$raceStatus(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.raceStatusIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.raceStatusIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.raceStatusIndex);
        } else {
            proxyState.row.setString(columnInfo.raceStatusIndex, value);
        }
    }

    @Override
    public String realmGet$club() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.clubIndex);
    }

    /**
     * Follows the same pattern as participantId, for the club column.
     */
    @Override
    public void realmSet$club(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.clubIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.clubIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.clubIndex);
        } else {
            proxyState.row.setString(columnInfo.clubIndex, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns object unchanged when this Realm already manages it. With update set, the row with
     * the same meetingId is overwritten; otherwise a new row is created.
     */
    public static Login copyOrUpdate(Realm realm, LoginColumnInfo columnInfo,
        Login object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // A managed object needs special handling only when it has a realm. An object from another
        // thread throws, and an object already stored at the same canonical path is returned as it
        // is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its proxy, so an object met twice in one copy pass
        // yields the same proxy and is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Login) cachedRealmObject;
        }

        Login realmObject = null;
        boolean canUpdate = update;
        // Updating needs an existing row with an equal meetingId. A null key is looked up with
        // findFirstNull, so for example meetingId "m1" with no matching row falls back to creating
        // a new row.
        if (canUpdate) {
            Table table = realm.schema.getTable(Login.class);
            long pkColumnIndex = columnInfo.meetingIdIndex;
            String value = object.realmGet$meetingId();
            long rowIndex = (value == null) ? table.findFirstNull(pkColumnIndex) : table.findFirstString(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // Wraps the found row in a proxy through the object context; the finally block
                // runs objectContext.a() even if construction throws.
                try {
                    objectContext.a = realm;
                    objectContext.b = table.getUncheckedRow(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new LoginRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Every column is copied from the source object, including meetingId, so on update the
        // matched row gets all seven values overwritten, nulls included.
        OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Login.class), columnInfo.maxColumnIndexValue, flags);
        builder.addString(columnInfo.meetingIdIndex, object.realmGet$meetingId());
        builder.addString(columnInfo.participantIdIndex, object.realmGet$participantId());
        builder.addString(columnInfo.personIdIndex, object.realmGet$personId());
        builder.addString(columnInfo.eventKeyIndex, object.realmGet$eventKey());
        builder.addBoolean(columnInfo.tutorialDisabledIndex, object.realmGet$tutorialDisabled());
        builder.addString(columnInfo.raceStatusIndex, object.realmGet$raceStatus());
        builder.addString(columnInfo.clubIndex, object.realmGet$club());
        // On update the builder writes onto the matched row, and the proxy built above already
        // points at that row.
        if (canUpdate) {
            builder.updateExistingObject();
            return realmObject;
        }

        // When no row was matched, or update was false, a new row is created and wrapped in a new
        // proxy.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        // The proxy for a new row gets its column info from the realm schema after checkIndices,
        // not from the columnInfo argument.
        ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(Login.class);
        newObjectContext.a = realm;
        newObjectContext.b = row;
        newObjectContext.c = newColumnInfo;
        newObjectContext.d = false;
        newObjectContext.e = Collections.emptyList();
        realmObject = new LoginRealmProxy();
        newObjectContext.a();
        // The new proxy is cached so later references to the same source object resolve to this
        // row.
        cache.put(object, (RealmObjectProxy) realmObject);
        return realmObject;
    }

    /**
     * Hashes the same three values that equals compares, so equal proxies always give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int: key 0x100000002 XORed with itself shifted right
        // by 32 gives 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only exact LoginRealmProxy instances can be equal, so a plain Login with identical field
        // values is never equal to a proxy.
        if (o == null || LoginRealmProxy.class != o.getClass()) return false;

        LoginRealmProxy aLogin = (LoginRealmProxy) o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aLogin.proxyState.realm.configuration.canonicalPath;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aLogin.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With matching path and table, two proxies are equal exactly when they point at the same
        // object key, whatever their field values.
        return proxyState.row.getObjectKey() == aLogin.proxyState.row.getObjectKey();
    }

    @Override
    public String toString() {
        // Checks validity first, because calling the getters on a deleted object or a closed realm
        // would throw. A valid object prints like Login =
        // proxy[{meetingId:m1},{participantId:null},...].
        if (!RealmObject.isValid(this)) return "Invalid object";
        return "Login = proxy[{meetingId:" + realmGet$meetingId() + "},{participantId:" + realmGet$participantId()
                + "},{personId:" + realmGet$personId() + "},{eventKey:" + realmGet$eventKey()
                + "},{tutorialDisabled:" + realmGet$tutorialDisabled() + "},{raceStatus:" + realmGet$raceStatus()
                + "},{club:" + realmGet$club() + "}]";
    }

    /**
     * Builds the column-key lookup for the given schema; each call resolves the keys again.
     */
    public static LoginColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LoginColumnInfo(schemaInfo);
    }

    /**
     * The schema this proxy expects: seven persisted properties on "Login" and no computed ones,
     * declared in the same order LoginColumnInfo resolves them.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    static {
        // Name and field count must match LoginColumnInfo: "Login" and 7.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Login", 7, 0);
        // meetingId is declared as the indexed primary key and is not required, which is why
        // copyOrUpdate must handle a null meetingId lookup.
        builder.addPersistedProperty("meetingId", RealmFieldType.STRING, true, true, false);
        builder.addPersistedProperty("participantId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("personId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("eventKey", RealmFieldType.STRING, false, false, false);
        // tutorialDisabled is the only property declared as required, because it backs a primitive
        // boolean that cannot hold null.
        builder.addPersistedProperty("tutorialDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("raceStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("club", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }
}
