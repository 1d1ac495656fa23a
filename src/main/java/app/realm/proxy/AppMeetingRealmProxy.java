package app.realm.proxy;

import de.cyverix.app.realm.dom.AppMeeting;

import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import io.realm.RealmFieldType;
import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmSchema;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Managed view of an AppMeeting row: every accessor reads or writes the row held in proxyState
 * instead of the inherited fields, and copyOrUpdate turns a plain AppMeeting into one of these.
 */
public class AppMeetingRealmProxy extends AppMeeting
    implements RealmObjectProxy, AppMeetingRealmProxyInterface {

    public static final class AppMeetingColumnInfo extends ColumnInfo {
        public long meetingIdIndex;
        public long lastUsageIndex;
        public long isTrackInitializedIndex;
        public long displayMapIndex;
        public long latitudeIndex;
        public long longitudeIndex;
        public long pushNotificationEverOpenedIndex;
        public long pushNotificationsEnabledIndex;
        public long pushNotificationsConfigAppliedIndex;
        public long pushNotificationsNewsInUseIndex;
        public long pushNotificationsFavoritesInUseIndex;
        public long pushNotificationsFavoritesEnabledIndex;
        public long isFirstMeetingOpeningIndex;
        public long titleTextIndex;
        public long dateStartIndex;
        public long dateEndIndex;
        public long addressCityIndex;
        public long addressStateIndex;
        public long addressCountryIndex;
        public long descriptionTextIndex;
        public long maxColumnIndexValue;

        public AppMeetingColumnInfo(OsSchemaInfo schemaInfo) {
            // The 20 must equal the number of addColumnDetails calls below and the count given to
            // the schema builder. Add or remove a field in all three places together.
            super(20, true);
            // The class name must match the one passed to OsObjectSchemaInfo.Builder in the static
            // block, or the lookup will not find this schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("AppMeeting");
            this.meetingIdIndex = addColumnDetails("meetingId", "meetingId", objectSchemaInfo);
            this.lastUsageIndex = addColumnDetails("lastUsage", "lastUsage", objectSchemaInfo);
            this.isTrackInitializedIndex = addColumnDetails("isTrackInitialized", "isTrackInitialized", objectSchemaInfo);
            this.displayMapIndex = addColumnDetails("displayMap", "displayMap", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.pushNotificationEverOpenedIndex = addColumnDetails("pushNotificationEverOpened", "pushNotificationEverOpened", objectSchemaInfo);
            this.pushNotificationsEnabledIndex = addColumnDetails("pushNotificationsEnabled", "pushNotificationsEnabled", objectSchemaInfo);
            this.pushNotificationsConfigAppliedIndex = addColumnDetails("pushNotificationsConfigApplied", "pushNotificationsConfigApplied", objectSchemaInfo);
            this.pushNotificationsNewsInUseIndex = addColumnDetails("pushNotificationsNewsInUse", "pushNotificationsNewsInUse", objectSchemaInfo);
            this.pushNotificationsFavoritesInUseIndex = addColumnDetails("pushNotificationsFavoritesInUse", "pushNotificationsFavoritesInUse", objectSchemaInfo);
            this.pushNotificationsFavoritesEnabledIndex = addColumnDetails("pushNotificationsFavoritesEnabled", "pushNotificationsFavoritesEnabled", objectSchemaInfo);
            this.isFirstMeetingOpeningIndex = addColumnDetails("isFirstMeetingOpening", "isFirstMeetingOpening", objectSchemaInfo);
            this.titleTextIndex = addColumnDetails("titleText", "titleText", objectSchemaInfo);
            this.dateStartIndex = addColumnDetails("dateStart", "dateStart", objectSchemaInfo);
            this.dateEndIndex = addColumnDetails("dateEnd", "dateEnd", objectSchemaInfo);
            this.addressCityIndex = addColumnDetails("addressCity", "addressCity", objectSchemaInfo);
            this.addressStateIndex = addColumnDetails("addressState", "addressState", objectSchemaInfo);
            this.addressCountryIndex = addColumnDetails("addressCountry", "addressCountry", objectSchemaInfo);
            this.descriptionTextIndex = addColumnDetails("descriptionText", "descriptionText", objectSchemaInfo);
            // Used to size every OsObjectBuilder in copyOrUpdate.
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final AppMeetingColumnInfo srcInfo = (AppMeetingColumnInfo) src;
            final AppMeetingColumnInfo dstInfo = (AppMeetingColumnInfo) dst;
            dstInfo.meetingIdIndex = srcInfo.meetingIdIndex;
            dstInfo.lastUsageIndex = srcInfo.lastUsageIndex;
            dstInfo.isTrackInitializedIndex = srcInfo.isTrackInitializedIndex;
            dstInfo.displayMapIndex = srcInfo.displayMapIndex;
            dstInfo.latitudeIndex = srcInfo.latitudeIndex;
            dstInfo.longitudeIndex = srcInfo.longitudeIndex;
            dstInfo.pushNotificationEverOpenedIndex = srcInfo.pushNotificationEverOpenedIndex;
            dstInfo.pushNotificationsEnabledIndex = srcInfo.pushNotificationsEnabledIndex;
            dstInfo.pushNotificationsConfigAppliedIndex = srcInfo.pushNotificationsConfigAppliedIndex;
            dstInfo.pushNotificationsNewsInUseIndex = srcInfo.pushNotificationsNewsInUseIndex;
            dstInfo.pushNotificationsFavoritesInUseIndex = srcInfo.pushNotificationsFavoritesInUseIndex;
            dstInfo.pushNotificationsFavoritesEnabledIndex = srcInfo.pushNotificationsFavoritesEnabledIndex;
            dstInfo.isFirstMeetingOpeningIndex = srcInfo.isFirstMeetingOpeningIndex;
            dstInfo.titleTextIndex = srcInfo.titleTextIndex;
            dstInfo.dateStartIndex = srcInfo.dateStartIndex;
            dstInfo.dateEndIndex = srcInfo.dateEndIndex;
            dstInfo.addressCityIndex = srcInfo.addressCityIndex;
            dstInfo.addressStateIndex = srcInfo.addressStateIndex;
            dstInfo.addressCountryIndex = srcInfo.addressCountryIndex;
            dstInfo.descriptionTextIndex = srcInfo.descriptionTextIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    public AppMeetingColumnInfo columnInfo;
    public ProxyState<AppMeeting> proxyState;


    public AppMeetingRealmProxy() {
        proxyState.c();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.m.get();
        // Reads the context that copyOrUpdate fills before calling new AppMeetingRealmProxy(). The
        // cast assumes that context's c is an AppMeetingColumnInfo.
        this.columnInfo = (AppMeetingColumnInfo) context.c;

        this.proxyState = new ProxyState<AppMeeting>(this);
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
    public long realmGet$lastUsage() {
        proxyState.e.e();
        return proxyState.c.B(columnInfo.lastUsageIndex);
    }

    @Override
    public void realmSet$lastUsage(long value) {
        // In the proxyState.b branch the write goes straight to the table without the
        // proxyState.e.e() call, and is dropped silently unless proxyState.f is also set. Every
        // setter below follows this same pattern.
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().q(columnInfo.lastUsageIndex, row.g(), value, true);
            return;
        }

        // Every accessor calls proxyState.e.e() before touching the row; keep it first in any new
        // getter or setter.
        proxyState.e.e();
        proxyState.c.G(columnInfo.lastUsageIndex, value);
    }

    @Override
    public boolean realmGet$isTrackInitialized() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.isTrackInitializedIndex);
    }

    @Override
    public void realmSet$isTrackInitialized(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.isTrackInitializedIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.isTrackInitializedIndex, value);
    }

    @Override
    public boolean realmGet$displayMap() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.displayMapIndex);
    }

    @Override
    public void realmSet$displayMap(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.displayMapIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.displayMapIndex, value);
    }

    @Override
    public Double realmGet$latitude() {
        proxyState.e.e();

        // The null check comes first because v returns a primitive double, which cannot carry
        // null. The other nullable getters (Boolean, Date) follow the same order.
        if (proxyState.c.L(columnInfo.latitudeIndex)) {
            return null;
        } else {
            return proxyState.c.v(columnInfo.latitudeIndex);
        }
    }

    @Override
    public void realmSet$latitude(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.latitudeIndex, row.g(), true);
                return;
            }
            final Table table = row.m();
            final long colIndex = columnInfo.latitudeIndex;
            final long rowIndex = row.g();
            // value is non-null here because the null case returned above, so this unboxing cannot
            // throw.
            double _$value$ = (double) value;
            // This field writes through Table.nativeSetDouble directly instead of a Table wrapper
            // method; keep table.a() just ahead of the native call.
            table.a();
            Table.nativeSetDouble(table.f, colIndex, rowIndex, _$value$, true);
            return;
        }

        proxyState.e.e();
        // Null clears the cell through p, while a non-null value goes through W. The column is
        // declared nullable in the schema below.
        if (value == null) {
            proxyState.c.p(columnInfo.latitudeIndex);
        } else {
            proxyState.c.W(columnInfo.latitudeIndex, value);
        }
    }

    @Override
    public Double realmGet$longitude() {
        proxyState.e.e();

        if (proxyState.c.L(columnInfo.longitudeIndex)) {
            return null;
        } else {
            return proxyState.c.v(columnInfo.longitudeIndex);
        }
    }

    @Override
    public void realmSet$longitude(Double value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.longitudeIndex, row.g(), true);
                return;
            }
            final Table table = row.m();
            final long colIndex = columnInfo.longitudeIndex;
            final long rowIndex = row.g();
            double _$value$ = (double) value;
            table.a();
            Table.nativeSetDouble(table.f, colIndex, rowIndex, _$value$, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.longitudeIndex);
        } else {
            proxyState.c.W(columnInfo.longitudeIndex, value);
        }
    }

    @Override
    public boolean realmGet$pushNotificationEverOpened() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.pushNotificationEverOpenedIndex);
    }

    @Override
    public void realmSet$pushNotificationEverOpened(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.pushNotificationEverOpenedIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.pushNotificationEverOpenedIndex, value);
    }

    @Override
    public boolean realmGet$pushNotificationsEnabled() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.pushNotificationsEnabledIndex);
    }

    @Override
    public void realmSet$pushNotificationsEnabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.pushNotificationsEnabledIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.pushNotificationsEnabledIndex, value);
    }

    @Override
    public boolean realmGet$pushNotificationsConfigApplied() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.pushNotificationsConfigAppliedIndex);
    }

    @Override
    public void realmSet$pushNotificationsConfigApplied(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.pushNotificationsConfigAppliedIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.pushNotificationsConfigAppliedIndex, value);
    }

    @Override
    public boolean realmGet$pushNotificationsNewsInUse() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.pushNotificationsNewsInUseIndex);
    }

    @Override
    public void realmSet$pushNotificationsNewsInUse(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.pushNotificationsNewsInUseIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.pushNotificationsNewsInUseIndex, value);
    }

    @Override
    public Boolean realmGet$pushNotificationsFavoritesInUse() {
        proxyState.e.e();

        if (proxyState.c.L(columnInfo.pushNotificationsFavoritesInUseIndex)) {
            return null;
        } else {
            return proxyState.c.w(columnInfo.pushNotificationsFavoritesInUseIndex);
        }
    }

    @Override
    public void realmSet$pushNotificationsFavoritesInUse(Boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.pushNotificationsFavoritesInUseIndex, row.g(), true);
                return;
            }
            // The null case has already returned, so the cast to boolean cannot throw.
            row.m().o(columnInfo.pushNotificationsFavoritesInUseIndex, row.g(), (boolean)value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.pushNotificationsFavoritesInUseIndex);
        } else {
            proxyState.c.u(columnInfo.pushNotificationsFavoritesInUseIndex, value);
        }
    }

    @Override
    public boolean realmGet$pushNotificationsFavoritesEnabled() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.pushNotificationsFavoritesEnabledIndex);
    }

    @Override
    public void realmSet$pushNotificationsFavoritesEnabled(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.pushNotificationsFavoritesEnabledIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.pushNotificationsFavoritesEnabledIndex, value);
    }

    @Override
    public boolean realmGet$isFirstMeetingOpening() {
        proxyState.e.e();
        return proxyState.c.w(columnInfo.isFirstMeetingOpeningIndex);
    }

    @Override
    public void realmSet$isFirstMeetingOpening(boolean value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            row.m().o(columnInfo.isFirstMeetingOpeningIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        proxyState.c.u(columnInfo.isFirstMeetingOpeningIndex, value);
    }

    @Override
    public String realmGet$titleText() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.titleTextIndex);
    }

    @Override
    public void realmSet$titleText(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.titleTextIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.titleTextIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.titleTextIndex);
        } else {
            proxyState.c.i(columnInfo.titleTextIndex, value);
        }
    }

    @Override
    public Date realmGet$dateStart() {
        proxyState.e.e();

        if (proxyState.c.L(columnInfo.dateStartIndex)) {
            return null;
        } else {
            return proxyState.c.J(columnInfo.dateStartIndex);
        }
    }

    @Override
    public void realmSet$dateStart(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.dateStartIndex, row.g(), true);
                return;
            }
            row.m().p(columnInfo.dateStartIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.dateStartIndex);
        } else {
            proxyState.c.R(columnInfo.dateStartIndex, value);
        }
    }

    @Override
    public Date realmGet$dateEnd() {
        proxyState.e.e();

        if (proxyState.c.L(columnInfo.dateEndIndex)) {
            return null;
        } else {
            return proxyState.c.J(columnInfo.dateEndIndex);
        }
    }

    @Override
    public void realmSet$dateEnd(Date value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.dateEndIndex, row.g(), true);
                return;
            }
            row.m().p(columnInfo.dateEndIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.dateEndIndex);
        } else {
            proxyState.c.R(columnInfo.dateEndIndex, value);
        }
    }

    @Override
    public String realmGet$addressCity() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.addressCityIndex);
    }

    @Override
    public void realmSet$addressCity(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.addressCityIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.addressCityIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.addressCityIndex);
        } else {
            proxyState.c.i(columnInfo.addressCityIndex, value);
        }
    }

    @Override
    public String realmGet$addressState() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.addressStateIndex);
    }

    @Override
    public void realmSet$addressState(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.addressStateIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.addressStateIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.addressStateIndex);
        } else {
            proxyState.c.i(columnInfo.addressStateIndex, value);
        }
    }

    @Override
    public String realmGet$addressCountry() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.addressCountryIndex);
    }

    @Override
    public void realmSet$addressCountry(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.addressCountryIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.addressCountryIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.addressCountryIndex);
        } else {
            proxyState.c.i(columnInfo.addressCountryIndex, value);
        }
    }

    @Override
    public String realmGet$descriptionText() {
        proxyState.e.e();
        return proxyState.c.C(columnInfo.descriptionTextIndex);
    }

    @Override
    public void realmSet$descriptionText(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.m().r(columnInfo.descriptionTextIndex, row.g(), true);
                return;
            }
            row.m().s(columnInfo.descriptionTextIndex, row.g(), value, true);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.p(columnInfo.descriptionTextIndex);
        } else {
            proxyState.c.i(columnInfo.descriptionTextIndex, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public static AppMeeting copyOrUpdate(Realm realm, AppMeetingColumnInfo columnInfo,
        AppMeeting object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // An object already managed by this Realm is returned as it is
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().e;
            // Objects from a Realm whose f differs from this one are refused with the thread
            // error; the check is by reference, not by equals.
            if (otherRealm.f != realm.f) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // An object already managed under the same path string is returned as is, with no copy
            // and no cache entry. Other managed objects fall through and are copied like unmanaged
            // ones.
            if (otherRealm.g.c.equals(realm.g.c)) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.m.get();
        // The cache maps each source object to its managed copy, so an object reached twice in one
        // copy yields the same proxy rather than a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppMeeting) cachedRealmObject;
        }

        AppMeeting realmObject = null;
        // With update off, no lookup is made and a new row is always built, even if a row with the
        // same meetingId exists.
        boolean canUpdate = update;
        if (canUpdate) {
            // Look for an existing row with the same primary key
            Table table = realm.n.g(AppMeeting.class);
            long pkColumnIndex = columnInfo.meetingIdIndex;
            String value = object.realmGet$meetingId();
            long rowIndex;
            // A null meetingId is looked up with table.b instead of table.c, so a null primary key
            // can still match an existing row.
            if (value == null) {
                rowIndex = table.b(pkColumnIndex);
            } else {
                rowIndex = table.c(pkColumnIndex, value);
            }
            // No row with this key means update falls back to the insert path below.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // These five context fields are exactly what realm$injectObjectContext copies
                    // into a new proxy, so they must be set before the proxy is constructed.
                    objectContext.a = realm;
                    objectContext.b = table.l(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new AppMeetingRealmProxy();
                    // The proxy is cached before its fields are written, so it is already in the
                    // cache while the builder writes the row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Runs in finally so objectContext.a() is called even if building the proxy
                    // throws.
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            final Table table = realm.n.g(AppMeeting.class);
            // On update every column is written from the source object, so a null or default value
            // in the source overwrites the stored one. The proxy returned wraps the row found
            // above, and builder.u() applies the writes to it.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.m(columnInfo.meetingIdIndex, object.realmGet$meetingId());
            builder.j(columnInfo.lastUsageIndex, object.realmGet$lastUsage());
            builder.a(columnInfo.isTrackInitializedIndex, object.realmGet$isTrackInitialized());
            builder.a(columnInfo.displayMapIndex, object.realmGet$displayMap());
            builder.g(columnInfo.latitudeIndex, object.realmGet$latitude());
            builder.g(columnInfo.longitudeIndex, object.realmGet$longitude());
            builder.a(columnInfo.pushNotificationEverOpenedIndex, object.realmGet$pushNotificationEverOpened());
            builder.a(columnInfo.pushNotificationsEnabledIndex, object.realmGet$pushNotificationsEnabled());
            builder.a(columnInfo.pushNotificationsConfigAppliedIndex, object.realmGet$pushNotificationsConfigApplied());
            builder.a(columnInfo.pushNotificationsNewsInUseIndex, object.realmGet$pushNotificationsNewsInUse());
            builder.a(columnInfo.pushNotificationsFavoritesInUseIndex, object.realmGet$pushNotificationsFavoritesInUse());
            builder.a(columnInfo.pushNotificationsFavoritesEnabledIndex, object.realmGet$pushNotificationsFavoritesEnabled());
            builder.a(columnInfo.isFirstMeetingOpeningIndex, object.realmGet$isFirstMeetingOpening());
            builder.m(columnInfo.titleTextIndex, object.realmGet$titleText());
            builder.e(columnInfo.dateStartIndex, object.realmGet$dateStart());
            builder.e(columnInfo.dateEndIndex, object.realmGet$dateEnd());
            builder.m(columnInfo.addressCityIndex, object.realmGet$addressCity());
            builder.m(columnInfo.addressStateIndex, object.realmGet$addressState());
            builder.m(columnInfo.addressCountryIndex, object.realmGet$addressCountry());
            builder.m(columnInfo.descriptionTextIndex, object.realmGet$descriptionText());
            builder.u();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (AppMeeting) cachedObject;
            } else {
                final Table table = realm.n.g(AppMeeting.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.m(columnInfo.meetingIdIndex, object.realmGet$meetingId());
                builder.j(columnInfo.lastUsageIndex, object.realmGet$lastUsage());
                builder.a(columnInfo.isTrackInitializedIndex, object.realmGet$isTrackInitialized());
                builder.a(columnInfo.displayMapIndex, object.realmGet$displayMap());
                builder.g(columnInfo.latitudeIndex, object.realmGet$latitude());
                builder.g(columnInfo.longitudeIndex, object.realmGet$longitude());
                builder.a(columnInfo.pushNotificationEverOpenedIndex, object.realmGet$pushNotificationEverOpened());
                builder.a(columnInfo.pushNotificationsEnabledIndex, object.realmGet$pushNotificationsEnabled());
                builder.a(columnInfo.pushNotificationsConfigAppliedIndex, object.realmGet$pushNotificationsConfigApplied());
                builder.a(columnInfo.pushNotificationsNewsInUseIndex, object.realmGet$pushNotificationsNewsInUse());
                builder.a(columnInfo.pushNotificationsFavoritesInUseIndex, object.realmGet$pushNotificationsFavoritesInUse());
                builder.a(columnInfo.pushNotificationsFavoritesEnabledIndex, object.realmGet$pushNotificationsFavoritesEnabled());
                builder.a(columnInfo.isFirstMeetingOpeningIndex, object.realmGet$isFirstMeetingOpening());
                builder.m(columnInfo.titleTextIndex, object.realmGet$titleText());
                builder.e(columnInfo.dateStartIndex, object.realmGet$dateStart());
                builder.e(columnInfo.dateEndIndex, object.realmGet$dateEnd());
                builder.m(columnInfo.addressCityIndex, object.realmGet$addressCity());
                builder.m(columnInfo.addressStateIndex, object.realmGet$addressState());
                builder.m(columnInfo.addressCountryIndex, object.realmGet$addressCountry());
                builder.m(columnInfo.descriptionTextIndex, object.realmGet$descriptionText());

                // Wrap the newly created row in a proxy and cache it
                UncheckedRow row = builder.p();
                // Same context setup as the update path, here pointing at the row the builder just
                // created.
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.m.get();
                RealmSchema schema = realm.n;
                schema.a();
                // The new proxy takes its column info from the schema, not from the columnInfo
                // argument.
                ColumnInfo newColumnInfo = schema.f.a(AppMeeting.class);
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = Collections.emptyList();
                realmObject = new AppMeetingRealmProxy();
                newObjectContext.a();
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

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
        // Folds the high 32 bits into the low ones. For rowIndex 5 this adds 5. For rowIndex
        // 4294967297 (high word 1, low word 1) the two words cancel and it adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match rather than instanceof, so a plain AppMeeting never equals a proxy,
        // even with the same field values.
        if (o == null || AppMeetingRealmProxy.class != o.getClass()) return false;

        AppMeetingRealmProxy aAppMeeting = (AppMeetingRealmProxy)o;

        String path = proxyState.e.g.c;
        String otherPath = aAppMeeting.proxyState.e.g.c;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.m().j();
        String otherTableName = aAppMeeting.proxyState.c.m().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal only when path, table name and row index all match; field values
        // are not compared.
        if (proxyState.c.g() != aAppMeeting.proxyState.c.g()) return false;

        return true;
    }

    public static AppMeetingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppMeetingColumnInfo(schemaInfo);
    }

    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    static {
        // Name and field count must match AppMeetingColumnInfo: "AppMeeting" and 20.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppMeeting", 20, 0);
        // Only meetingId has the two middle flags set, matching its role as the primary key that
        // realmSet$meetingId refuses to change.
        builder.a("meetingId", RealmFieldType.STRING, true, true, false);
        // The last flag is true exactly for fields whose accessors use primitive types (long,
        // boolean) and false for every field that accepts null. Keep it in line with the Java type
        // when a field changes.
        builder.a("lastUsage", RealmFieldType.INTEGER, false, false, true);
        builder.a("isTrackInitialized", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("displayMap", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.a("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.a("pushNotificationEverOpened", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("pushNotificationsEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("pushNotificationsConfigApplied", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("pushNotificationsNewsInUse", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("pushNotificationsFavoritesInUse", RealmFieldType.BOOLEAN, false, false, false);
        builder.a("pushNotificationsFavoritesEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("isFirstMeetingOpening", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("titleText", RealmFieldType.STRING, false, false, false);
        builder.a("dateStart", RealmFieldType.DATE, false, false, false);
        builder.a("dateEnd", RealmFieldType.DATE, false, false, false);
        builder.a("addressCity", RealmFieldType.STRING, false, false, false);
        builder.a("addressState", RealmFieldType.STRING, false, false, false);
        builder.a("addressCountry", RealmFieldType.STRING, false, false, false);
        builder.a("descriptionText", RealmFieldType.STRING, false, false, false);

        // Field order here follows the order of the index fields in AppMeetingColumnInfo.
        expectedObjectSchemaInfo = builder.b();
    }
}
