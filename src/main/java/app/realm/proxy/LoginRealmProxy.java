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

    public static final class LoginColumnInfo extends ColumnInfo {
        public long meetingIdIndex;
        public long participantIdIndex;
        public long personIdIndex;
        public long eventKeyIndex;
        public long tutorialDisabledIndex;
        public long raceStatusIndex;
        public long clubIndex;
        public long maxColumnIndexValue;

        public LoginColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 is the number of columns resolved below and declared in the static block.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Login");
            this.meetingIdIndex = addColumnDetails("meetingId", "meetingId", objectSchemaInfo);
            this.participantIdIndex = addColumnDetails("participantId", "participantId", objectSchemaInfo);
            this.personIdIndex = addColumnDetails("personId", "personId", objectSchemaInfo);
            this.eventKeyIndex = addColumnDetails("eventKey", "eventKey", objectSchemaInfo);
            this.tutorialDisabledIndex = addColumnDetails("tutorialDisabled", "tutorialDisabled", objectSchemaInfo);
            this.raceStatusIndex = addColumnDetails("raceStatus", "raceStatus", objectSchemaInfo);
            this.clubIndex = addColumnDetails("club", "club", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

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

    public LoginColumnInfo columnInfo;
    public ProxyState<Login> proxyState;

    public LoginRealmProxy() {
        proxyState.c();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.m.get();
        this.columnInfo = (LoginColumnInfo) context.c;

        this.proxyState = new ProxyState<Login>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    public String realmGet$meetingId() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.meetingIdIndex);
    }

    @Override
    public void realmSet$meetingId(String value) {
        if (proxyState.b) {
            return;
        }

        proxyState.e.e();

        throw new RealmException("Primary key field 'meetingId' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$participantId() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.participantIdIndex);
    }

    @Override
    public void realmSet$participantId(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.participantIdIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.participantIdIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.participantIdIndex);
        } else {
            proxyState.c.i(columnInfo.participantIdIndex, value);
        }
    }

    @Override
    public String realmGet$personId() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.personIdIndex);
    }

    @Override
    public void realmSet$personId(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.personIdIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.personIdIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.personIdIndex);
        } else {
            proxyState.c.i(columnInfo.personIdIndex, value);
        }
    }

    @Override
    public String realmGet$eventKey() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.eventKeyIndex);
    }

    @Override
    public void realmSet$eventKey(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.eventKeyIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.eventKeyIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.eventKeyIndex);
        } else {
            proxyState.c.i(columnInfo.eventKeyIndex, value);
        }
    }

    @Override
    public boolean realmGet$tutorialDisabled() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.tutorialDisabledIndex);
    }

    @Override
    public void realmSet$tutorialDisabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.tutorialDisabledIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.tutorialDisabledIndex, value);
    }

    @Override
    public String realmGet$raceStatus() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.raceStatusIndex);
    }

    @Override
    public void realmSet$raceStatus(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.raceStatusIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.raceStatusIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.raceStatusIndex);
        } else {
            proxyState.c.i(columnInfo.raceStatusIndex, value);
        }
    }

    @Override
    public String realmGet$club() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.clubIndex);
    }

    @Override
    public void realmSet$club(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.clubIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.clubIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.clubIndex);
        } else {
            proxyState.c.i(columnInfo.clubIndex, value);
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
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().e;
            if (otherRealm.f != realm.f) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.g.c.equals(realm.g.c)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.m.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Login) cachedRealmObject;
        }

        Login realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.n.g(Login.class);
            long pkColumnIndex = columnInfo.meetingIdIndex;
            String value = object.realmGet$meetingId();
            long rowIndex = (value == null) ? table.b(pkColumnIndex) : table.c(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.a = realm;
                    objectContext.b = table.l(rowIndex);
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

        OsObjectBuilder builder = new OsObjectBuilder(realm.n.g(Login.class), columnInfo.maxColumnIndexValue, flags);
        builder.m(columnInfo.meetingIdIndex, object.realmGet$meetingId());
        builder.m(columnInfo.participantIdIndex, object.realmGet$participantId());
        builder.m(columnInfo.personIdIndex, object.realmGet$personId());
        builder.m(columnInfo.eventKeyIndex, object.realmGet$eventKey());
        builder.a(columnInfo.tutorialDisabledIndex, object.realmGet$tutorialDisabled());
        builder.m(columnInfo.raceStatusIndex, object.realmGet$raceStatus());
        builder.m(columnInfo.clubIndex, object.realmGet$club());
        if (canUpdate) {
            builder.u();
            return realmObject;
        }

        UncheckedRow row = builder.p();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.m.get();
        RealmSchema schema = realm.n;
        schema.a();
        ColumnInfo newColumnInfo = schema.f.a(Login.class);
        newObjectContext.a = realm;
        newObjectContext.b = row;
        newObjectContext.c = newColumnInfo;
        newObjectContext.d = false;
        newObjectContext.e = Collections.emptyList();
        realmObject = new LoginRealmProxy();
        newObjectContext.a();
        cache.put(object, (RealmObjectProxy) realmObject);
        return realmObject;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.e.g.c;
        String tableName = proxyState.c.m().j();
        long rowIndex = proxyState.c.g();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LoginRealmProxy.class != o.getClass()) return false;

        LoginRealmProxy aLogin = (LoginRealmProxy) o;

        String path = proxyState.e.g.c;
        String otherPath = aLogin.proxyState.e.g.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.m().j();
        String otherTableName = aLogin.proxyState.c.m().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.c.g() == aLogin.proxyState.c.g();
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) return "Invalid object";
        return "Login = proxy[{meetingId:" + realmGet$meetingId() + "},{participantId:" + realmGet$participantId()
                + "},{personId:" + realmGet$personId() + "},{eventKey:" + realmGet$eventKey()
                + "},{tutorialDisabled:" + realmGet$tutorialDisabled() + "},{raceStatus:" + realmGet$raceStatus()
                + "},{club:" + realmGet$club() + "}]";
    }

    public static LoginColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LoginColumnInfo(schemaInfo);
    }

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    static {
        // Name and field count must match LoginColumnInfo: "Login" and 7.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Login", 7, 0);
        builder.a("meetingId", RealmFieldType.STRING, true, true, false);
        builder.a("participantId", RealmFieldType.STRING, false, false, false);
        builder.a("personId", RealmFieldType.STRING, false, false, false);
        builder.a("eventKey", RealmFieldType.STRING, false, false, false);
        builder.a("tutorialDisabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("raceStatus", RealmFieldType.STRING, false, false, false);
        builder.a("club", RealmFieldType.STRING, false, false, false);
        expectedObjectSchemaInfo = builder.b();
    }
}
