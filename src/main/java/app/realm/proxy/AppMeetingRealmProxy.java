/*
 * Maps the AppMeeting model onto a Realm table row, so that each realmGet$/realmSet$ accessor
 * reads or writes one column of the row held in proxyState, at the column index resolved by
 * AppMeetingColumnInfo. A proxy takes its realm, row and column info from the context returned by
 * BaseRealm.objectContext.get(). copyOrUpdate fills that context just before it calls the
 * constructor, and realm$injectObjectContext copies it into proxyState. copyOrUpdate turns an
 * AppMeeting into a managed one in one of two ways: it reuses a row found by the meetingId primary
 * key and overwrites every column, or it creates a new row, and it records each result in the
 * caller's cache. The static block declares the expected 20-property schema under the same class
 * name that AppMeetingColumnInfo looks up. equals and hashCode identify a proxy by realm path,
 * table name and object key.
 */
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
 * Subclasses AppMeeting so that a managed object can be used wherever an AppMeeting is expected,
 * with every field access redirected to the stored row. Both instance fields stay null until
 * realm$injectObjectContext runs.
 */
public class AppMeetingRealmProxy extends AppMeeting
    implements RealmObjectProxy, AppMeetingRealmProxyInterface {

    /**
     * Holds one long column index per persisted field, plus maxColumnIndexValue. The constructor
     * resolves them by name from the schema, and copy moves them between two instances of this
     * class.
     */
    public static final class AppMeetingColumnInfo extends ColumnInfo {
        /**
         * Each index field below holds what addColumnDetails returned for the field of the same
         * name, and the accessors pass it into Row and Table calls. Assigning a field the wrong
         * index points that accessor at another column.
         */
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
        /**
         * Read from the schema after all columns are registered. copyOrUpdate passes it as the
         * second argument to every OsObjectBuilder it creates.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves every column index against the "AppMeeting" object schema found in schemaInfo.
         * It runs once per schema, and the accessors then share the result through the columnInfo
         * field.
         */
        public AppMeetingColumnInfo(OsSchemaInfo schemaInfo) {
            // 20 equals the number of addColumnDetails calls below and the property count given to
            // the builder in the static block. Adding a persisted field means changing all three
            // places together.
            super(20, true);
            // The class name must match the one passed to OsObjectSchemaInfo.Builder in the static
            // block, or the lookup will not find this schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppMeeting");
            // Both name arguments are the same string for every column here. Renaming a persisted
            // Java field therefore means changing both strings and the matching
            // addPersistedProperty name.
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
            // This read comes last so that it sees the schema after every column above has been
            // registered.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Casts both arguments to AppMeetingColumnInfo, so passing any other ColumnInfo subclass
         * fails with ClassCastException. Every index and maxColumnIndexValue is copied, which
         * means a new index field needs its own line here as well.
         */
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

    /**
     * Both fields are public and have no initializer. realm$injectObjectContext is the only code
     * shown that assigns them.
     */
    public AppMeetingColumnInfo columnInfo;
    public ProxyState<AppMeeting> proxyState;


    /**
     * proxyState has no initializer, so this line needs realm$injectObjectContext to have set the
     * field before the constructor body runs. Otherwise the call throws NullPointerException.
     */
    public AppMeetingRealmProxy() {
        // Marks construction as finished. Every setter checks underConstruction, so after this
        // line the setters write through proxyState.row instead of the table path.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the context slots into a new ProxyState. Because of the early return, only the first
     * call takes effect and later calls keep the original realm and row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold an AppMeetingColumnInfo. copyOrUpdate stores
        // either its columnInfo parameter or the schema's info for AppMeeting in that slot.
        this.columnInfo = (AppMeetingColumnInfo) context.c;

        this.proxyState = new ProxyState<AppMeeting>(this);
        // The five slots are taken as they stand. copyOrUpdate assigns all of them immediately
        // before each proxy construction, so no value from an earlier construction leaks into this
        // one.
        proxyState.realm = context.a;
        proxyState.row = context.b;
        proxyState.acceptDefaultValue = context.d;
        proxyState.excludeFields = context.e;
    }

    /**
     * Reads the primary key column. The schema marks it as not required, so a stored null can come
     * back here.
     */
    @Override
    public String realmGet$meetingId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.meetingIdIndex);
    }

    /**
     * During construction the call returns without writing, because copyOrUpdate writes meetingId
     * through OsObjectBuilder instead. After construction the realm is validated first, so a
     * closed realm reports that error rather than the primary-key one.
     */
    @Override
    public void realmSet$meetingId(String value) {
        if (proxyState.underConstruction) {
            return;
        }

        proxyState.realm.checkIfValid();

        // Thrown on every call after construction, even when the value equals the stored key.
        throw new RealmException("Primary key field 'meetingId' cannot be changed after object was created.");
    }

    /**
     * lastUsage is declared as a required INTEGER, so getLong is returned directly with no isNull
     * branch.
     */
    @Override
    public long realmGet$lastUsage() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getLong(columnInfo.lastUsageIndex);
    }

    /**
     * Required long column, so unlike the boxed setters this one has no null branch.
     */
    @Override
    public void realmSet$lastUsage(long value) {
        // In the proxyState.underConstruction branch the write goes straight to the table without the
        // proxyState.realm.checkIfValid() call, and is dropped silently unless proxyState.acceptDefaultValue is also set. Every
        // setter below follows this same pattern.
        if (proxyState.underConstruction) {
            // acceptDefaultValue comes from the context slot that copyOrUpdate always sets to
            // false. Proxies built there therefore ignore this setter while under construction,
            // and the row keeps the value OsObjectBuilder wrote.
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            // The write goes through the row's Table by object key rather than through
            // proxyState.row.
            row.getTable().setLong(columnInfo.lastUsageIndex, row.getObjectKey(), value, true);
            return;
        }

        // Every accessor calls proxyState.realm.checkIfValid() before touching the row; keep it first in any new
        // getter or setter.
        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.lastUsageIndex, value);
    }

    /**
     * Required boolean column, so the value is read with no null check.
     */
    @Override
    public boolean realmGet$isTrackInitialized() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isTrackInitializedIndex);
    }

    /**
     * Same construction and validation pattern as realmSet$lastUsage, applied to a required
     * boolean column.
     */
    @Override
    public void realmSet$isTrackInitialized(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.isTrackInitializedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isTrackInitializedIndex, value);
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$displayMap() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.displayMapIndex);
    }

    /**
     * The displayMap column is required, so no null path exists. The construction branch writes by
     * table and object key, as the other setters do.
     */
    @Override
    public void realmSet$displayMap(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.displayMapIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.displayMapIndex, value);
    }

    /**
     * latitude is one of the nullable columns, so the getter returns a boxed Double. A null cell
     * comes back as null rather than 0.0.
     */
    @Override
    public Double realmGet$latitude() {
        proxyState.realm.checkIfValid();

        // The null check comes first because getDouble returns a primitive double, which cannot carry
        // null. The other nullable getters (Boolean, Date) follow the same order.
        if (proxyState.row.isNull(columnInfo.latitudeIndex)) {
            return null;
        } else {
            return proxyState.row.getDouble(columnInfo.latitudeIndex);
        }
    }

    /**
     * Accepts null, and in both branches turns it into a cleared cell instead of a stored number.
     */
    @Override
    public void realmSet$latitude(Double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeIndex, row.getObjectKey(), true);
                return;
            }
            final Table table = row.getTable();
            final long colIndex = columnInfo.latitudeIndex;
            final long rowIndex = row.getObjectKey();
            // The cast unboxes value, which cannot be null here because the null case returned
            // just above.
            double _$value$ = (double) value;
            // This field writes through Table.nativeSetDouble directly instead of a Table wrapper
            // method; keep table.checkImmutable() just ahead of the native call.
            table.checkImmutable();
            Table.nativeSetDouble(table.nativePtr, colIndex, rowIndex, _$value$, true);
            return;
        }

        proxyState.realm.checkIfValid();
        // Null clears the cell through setNull, while a non-null value goes through setDouble. The column is
        // declared nullable in the schema below.
        if (value == null) {
            proxyState.row.setNull(columnInfo.latitudeIndex);
        } else {
            // value auto-unboxes here only after the null branch has been handled, so the unboxing
            // cannot raise NullPointerException.
            proxyState.row.setDouble(columnInfo.latitudeIndex, value);
        }
    }

    /**
     * Mirrors realmGet$latitude for the nullable longitude column. The two columns are read
     * independently, so one can be null while the other holds a number.
     */
    @Override
    public Double realmGet$longitude() {
        proxyState.realm.checkIfValid();

        if (proxyState.row.isNull(columnInfo.longitudeIndex)) {
            return null;
        } else {
            return proxyState.row.getDouble(columnInfo.longitudeIndex);
        }
    }

    /**
     * Same null handling and direct native write as realmSet$latitude, applied to longitudeIndex.
     */
    @Override
    public void realmSet$longitude(Double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeIndex, row.getObjectKey(), true);
                return;
            }
            final Table table = row.getTable();
            final long colIndex = columnInfo.longitudeIndex;
            final long rowIndex = row.getObjectKey();
            double _$value$ = (double) value;
            table.checkImmutable();
            Table.nativeSetDouble(table.nativePtr, colIndex, rowIndex, _$value$, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.longitudeIndex);
        } else {
            proxyState.row.setDouble(columnInfo.longitudeIndex, value);
        }
    }

    /**
     * Required boolean, declared with the required flag set in the static block.
     */
    @Override
    public boolean realmGet$pushNotificationEverOpened() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.pushNotificationEverOpenedIndex);
    }

    /**
     * Follows the shared setter pattern, so during construction the value is written only when
     * acceptDefaultValue is set.
     */
    @Override
    public void realmSet$pushNotificationEverOpened(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.pushNotificationEverOpenedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.pushNotificationEverOpenedIndex, value);
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$pushNotificationsEnabled() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.pushNotificationsEnabledIndex);
    }

    @Override
    public void realmSet$pushNotificationsEnabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.pushNotificationsEnabledIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.pushNotificationsEnabledIndex, value);
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$pushNotificationsConfigApplied() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.pushNotificationsConfigAppliedIndex);
    }

    @Override
    public void realmSet$pushNotificationsConfigApplied(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.pushNotificationsConfigAppliedIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.pushNotificationsConfigAppliedIndex, value);
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$pushNotificationsNewsInUse() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.pushNotificationsNewsInUseIndex);
    }

    @Override
    public void realmSet$pushNotificationsNewsInUse(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.pushNotificationsNewsInUseIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.pushNotificationsNewsInUseIndex, value);
    }

    /**
     * The only nullable boolean column in the schema, so the getter returns Boolean and can yield
     * null.
     */
    @Override
    public Boolean realmGet$pushNotificationsFavoritesInUse() {
        proxyState.realm.checkIfValid();

        if (proxyState.row.isNull(columnInfo.pushNotificationsFavoritesInUseIndex)) {
            return null;
        } else {
            return proxyState.row.getBoolean(columnInfo.pushNotificationsFavoritesInUseIndex);
        }
    }

    /**
     * Takes a boxed Boolean so that null can clear the cell, unlike the primitive boolean setters.
     */
    @Override
    public void realmSet$pushNotificationsFavoritesInUse(Boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.pushNotificationsFavoritesInUseIndex, row.getObjectKey(), true);
                return;
            }
            // The (boolean) cast unboxes value, which is non-null once the branch above has
            // returned.
            row.getTable().setBoolean(columnInfo.pushNotificationsFavoritesInUseIndex, row.getObjectKey(), (boolean)value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.pushNotificationsFavoritesInUseIndex);
        } else {
            // value auto-unboxes only in the non-null branch.
            proxyState.row.setBoolean(columnInfo.pushNotificationsFavoritesInUseIndex, value);
        }
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$pushNotificationsFavoritesEnabled() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.pushNotificationsFavoritesEnabledIndex);
    }

    @Override
    public void realmSet$pushNotificationsFavoritesEnabled(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.pushNotificationsFavoritesEnabledIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.pushNotificationsFavoritesEnabledIndex, value);
    }

    /**
     * Required boolean column, read directly.
     */
    @Override
    public boolean realmGet$isFirstMeetingOpening() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isFirstMeetingOpeningIndex);
    }

    @Override
    public void realmSet$isFirstMeetingOpening(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.isFirstMeetingOpeningIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isFirstMeetingOpeningIndex, value);
    }

    /**
     * String columns are read with getString directly, without the isNull branch that the Double,
     * Boolean and Date getters use.
     */
    @Override
    public String realmGet$titleText() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.titleTextIndex);
    }

    /**
     * A null title clears the cell through setNull, and any other string, including an empty one,
     * is stored through setString.
     */
    @Override
    public void realmSet$titleText(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.titleTextIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleTextIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.titleTextIndex);
        } else {
            proxyState.row.setString(columnInfo.titleTextIndex, value);
        }
    }

    /**
     * Nullable DATE column: a null cell returns null instead of a Date.
     */
    @Override
    public Date realmGet$dateStart() {
        proxyState.realm.checkIfValid();

        if (proxyState.row.isNull(columnInfo.dateStartIndex)) {
            return null;
        } else {
            return proxyState.row.getDate(columnInfo.dateStartIndex);
        }
    }

    /**
     * The start and end dates are written independently. Nothing here relates dateStart to
     * dateEnd.
     */
    @Override
    public void realmSet$dateStart(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateStartIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateStartIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.dateStartIndex);
        } else {
            proxyState.row.setDate(columnInfo.dateStartIndex, value);
        }
    }

    /**
     * Nullable DATE column, read in the same way as dateStart.
     */
    @Override
    public Date realmGet$dateEnd() {
        proxyState.realm.checkIfValid();

        if (proxyState.row.isNull(columnInfo.dateEndIndex)) {
            return null;
        } else {
            return proxyState.row.getDate(columnInfo.dateEndIndex);
        }
    }

    /**
     * Same null handling as realmSet$dateStart, applied to dateEndIndex.
     */
    @Override
    public void realmSet$dateEnd(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.dateEndIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.dateEndIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.dateEndIndex);
        } else {
            proxyState.row.setDate(columnInfo.dateEndIndex, value);
        }
    }

    /**
     * The address columns are nullable strings read straight through getString.
     */
    @Override
    public String realmGet$addressCity() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addressCityIndex);
    }

    /**
     * A null city clears the cell, and a non-null value is stored through setString.
     */
    @Override
    public void realmSet$addressCity(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.addressCityIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressCityIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.addressCityIndex);
        } else {
            proxyState.row.setString(columnInfo.addressCityIndex, value);
        }
    }

    @Override
    public String realmGet$addressState() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addressStateIndex);
    }

    /**
     * Same null and construction handling as realmSet$addressCity, applied to addressStateIndex.
     */
    @Override
    public void realmSet$addressState(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.addressStateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressStateIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.addressStateIndex);
        } else {
            proxyState.row.setString(columnInfo.addressStateIndex, value);
        }
    }

    @Override
    public String realmGet$addressCountry() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addressCountryIndex);
    }

    /**
     * Same pattern again, applied to addressCountryIndex.
     */
    @Override
    public void realmSet$addressCountry(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.addressCountryIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressCountryIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.addressCountryIndex);
        } else {
            proxyState.row.setString(columnInfo.addressCountryIndex, value);
        }
    }

    @Override
    public String realmGet$descriptionText() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.descriptionTextIndex);
    }

    /**
     * A null description clears the cell. Otherwise the string is stored as given.
     */
    @Override
    public void realmSet$descriptionText(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionTextIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionTextIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.descriptionTextIndex);
        } else {
            proxyState.row.setString(columnInfo.descriptionTextIndex, value);
        }
    }

    /**
     * Returns null before injection. copyOrUpdate relies on a non-null realm in this state to
     * recognise objects that are already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed AppMeeting for object. With update set and a row whose meetingId matches,
     * it overwrites that row. Otherwise it creates a new row. The cache maps each source object to
     * the proxy already made for it, so a repeated source gets the same proxy. Example: update
     * true with meetingId "m1" present yields a proxy over that row, every column rewritten from
     * object.
     */
    @SuppressWarnings("cast")
    public static AppMeeting copyOrUpdate(Realm realm, AppMeetingColumnInfo columnInfo,
        AppMeeting object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        // An object already managed by this Realm is returned as it is
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null) {
            // Reached only for managed objects, whose proxyState realm is non-null.
            BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().realm;
            // Objects from a Realm whose threadId differs from this one are refused with the thread
            // error; the check is by reference, not by equals.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread but a different canonicalPath skips this return, so the object gets
            // copied into this realm.
            if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                return object;
            }
        }
        // The same context is reused for every proxy built in this method, and its slots are
        // assigned again before each construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any table lookup, so a source already handled in this call returns its
        // earlier proxy without touching the database.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AppMeeting) cachedRealmObject;
        }

        AppMeeting realmObject = null;
        // canUpdate starts as the caller's update flag and drops to false when no row matches.
        // That routes the method to the create branch below.
        boolean canUpdate = update;
        if (canUpdate) {
            // Look for an existing row with the same primary key
            Table table = realm.schema.getTable(AppMeeting.class);
            long pkColumnIndex = columnInfo.meetingIdIndex;
            String value = object.realmGet$meetingId();
            long rowIndex;
            // A null meetingId is looked up with table.findFirstNull instead of table.findFirstString, so a null primary key
            // can still match an existing row.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No row with this key means the update request becomes a plain creation.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                // The slots are filled right before new AppMeetingRealmProxy() so that the proxy
                // can pick them up through realm$injectObjectContext.
                try {
                    objectContext.a = realm;
                    objectContext.b = table.getUncheckedRow(rowIndex);
                    objectContext.c = columnInfo;
                    // With this slot false the proxy's acceptDefaultValue is false, so setter
                    // calls made while it is under construction do not overwrite the matched row.
                    objectContext.d = false;
                    objectContext.e = Collections.emptyList();
                    realmObject = new AppMeetingRealmProxy();
                    // The proxy is cached before its columns are rewritten below, so the cache
                    // already holds it by the time the builder runs.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // In finally, so this call runs even when the proxy constructor throws.
                    objectContext.a();
                }
            }
        }

        // Still true only when a matching row was found and a proxy was built over it.
        if (canUpdate) {
            final Table table = realm.schema.getTable(AppMeeting.class);
            // On update every column is written from the source object, so a null or default value
            // in the source overwrites the stored one. The proxy returned wraps the row found
            // above, and builder.updateExistingObject() applies the writes to it.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            // meetingId is written with the same value that located the row, so the key does not
            // change.
            builder.addString(columnInfo.meetingIdIndex, object.realmGet$meetingId());
            builder.addInteger(columnInfo.lastUsageIndex, object.realmGet$lastUsage());
            builder.addBoolean(columnInfo.isTrackInitializedIndex, object.realmGet$isTrackInitialized());
            builder.addBoolean(columnInfo.displayMapIndex, object.realmGet$displayMap());
            builder.addDouble(columnInfo.latitudeIndex, object.realmGet$latitude());
            builder.addDouble(columnInfo.longitudeIndex, object.realmGet$longitude());
            builder.addBoolean(columnInfo.pushNotificationEverOpenedIndex, object.realmGet$pushNotificationEverOpened());
            builder.addBoolean(columnInfo.pushNotificationsEnabledIndex, object.realmGet$pushNotificationsEnabled());
            builder.addBoolean(columnInfo.pushNotificationsConfigAppliedIndex, object.realmGet$pushNotificationsConfigApplied());
            builder.addBoolean(columnInfo.pushNotificationsNewsInUseIndex, object.realmGet$pushNotificationsNewsInUse());
            builder.addBoolean(columnInfo.pushNotificationsFavoritesInUseIndex, object.realmGet$pushNotificationsFavoritesInUse());
            builder.addBoolean(columnInfo.pushNotificationsFavoritesEnabledIndex, object.realmGet$pushNotificationsFavoritesEnabled());
            builder.addBoolean(columnInfo.isFirstMeetingOpeningIndex, object.realmGet$isFirstMeetingOpening());
            builder.addString(columnInfo.titleTextIndex, object.realmGet$titleText());
            builder.addDate(columnInfo.dateStartIndex, object.realmGet$dateStart());
            builder.addDate(columnInfo.dateEndIndex, object.realmGet$dateEnd());
            builder.addString(columnInfo.addressCityIndex, object.realmGet$addressCity());
            builder.addString(columnInfo.addressStateIndex, object.realmGet$addressState());
            builder.addString(columnInfo.addressCountryIndex, object.realmGet$addressCountry());
            builder.addString(columnInfo.descriptionTextIndex, object.realmGet$descriptionText());
            // Applies all twenty added values to the matched row. The proxy built above keeps
            // pointing at that row, so it shows the new values.
            builder.updateExistingObject();
        } else {
            // Looks the source up in the cache again before creating a row.
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (AppMeeting) cachedObject;
            } else {
                final Table table = realm.schema.getTable(AppMeeting.class);
                // Creation collects the same twenty values as the update branch, read in the same
                // order from the source object.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addString(columnInfo.meetingIdIndex, object.realmGet$meetingId());
                builder.addInteger(columnInfo.lastUsageIndex, object.realmGet$lastUsage());
                builder.addBoolean(columnInfo.isTrackInitializedIndex, object.realmGet$isTrackInitialized());
                builder.addBoolean(columnInfo.displayMapIndex, object.realmGet$displayMap());
                builder.addDouble(columnInfo.latitudeIndex, object.realmGet$latitude());
                builder.addDouble(columnInfo.longitudeIndex, object.realmGet$longitude());
                builder.addBoolean(columnInfo.pushNotificationEverOpenedIndex, object.realmGet$pushNotificationEverOpened());
                builder.addBoolean(columnInfo.pushNotificationsEnabledIndex, object.realmGet$pushNotificationsEnabled());
                builder.addBoolean(columnInfo.pushNotificationsConfigAppliedIndex, object.realmGet$pushNotificationsConfigApplied());
                builder.addBoolean(columnInfo.pushNotificationsNewsInUseIndex, object.realmGet$pushNotificationsNewsInUse());
                builder.addBoolean(columnInfo.pushNotificationsFavoritesInUseIndex, object.realmGet$pushNotificationsFavoritesInUse());
                builder.addBoolean(columnInfo.pushNotificationsFavoritesEnabledIndex, object.realmGet$pushNotificationsFavoritesEnabled());
                builder.addBoolean(columnInfo.isFirstMeetingOpeningIndex, object.realmGet$isFirstMeetingOpening());
                builder.addString(columnInfo.titleTextIndex, object.realmGet$titleText());
                builder.addDate(columnInfo.dateStartIndex, object.realmGet$dateStart());
                builder.addDate(columnInfo.dateEndIndex, object.realmGet$dateEnd());
                builder.addString(columnInfo.addressCityIndex, object.realmGet$addressCity());
                builder.addString(columnInfo.addressStateIndex, object.realmGet$addressState());
                builder.addString(columnInfo.addressCountryIndex, object.realmGet$addressCountry());
                builder.addString(columnInfo.descriptionTextIndex, object.realmGet$descriptionText());

                // Wrap the newly created row in a proxy and cache it
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
                RealmSchema schema = realm.schema;
                // checkIndices runs before getColumnInfo, and this branch then uses the schema's
                // column info rather than the columnInfo parameter.
                schema.checkIndices();
                ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(AppMeeting.class);
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                // As in the update branch, construction-time setter calls are ignored, so the
                // values the builder just wrote stay in place.
                newObjectContext.d = false;
                newObjectContext.e = Collections.emptyList();
                realmObject = new AppMeetingRealmProxy();
                newObjectContext.a();
                // Caching by the source object means a later copy of the same source reuses this
                // proxy instead of inserting a second row.
                cache.put(object, (RealmObjectProxy) realmObject);
            }
        }

        // Holds the proxy from one of the two branches. The source object itself is returned only
        // by the early same-path exit.
        return realmObject;
    }

    /**
     * Combines the same three values that equals compares, so equal proxies hash alike. Each step
     * multiplies by 31 starting from 17, and a null path or table name adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves. Example: key 7
        // gives 7 ^ 0 = 7, and key 4294967297 gives 4294967296, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the realm path, table name and object key, whatever
     * their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an unmanaged AppMeeting is never equal to a proxy, even with
        // identical field values.
        if (o == null || AppMeetingRealmProxy.class != o.getClass()) return false;

        AppMeetingRealmProxy aAppMeeting = (AppMeetingRealmProxy)o;

        String path = proxyState.realm.configuration.canonicalPath;
        String otherPath = aAppMeeting.proxyState.realm.configuration.canonicalPath;
        // Null-tolerant comparison: two null paths count as equal, and a null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aAppMeeting.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Keys are compared as primitive longs with !=, after the path and table name already
        // match.
        if (proxyState.row.getObjectKey() != aAppMeeting.proxyState.row.getObjectKey()) return false;

        return true;
    }

    /**
     * Creates a new AppMeetingColumnInfo from schemaInfo on each call.
     */
    public static AppMeetingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppMeetingColumnInfo(schemaInfo);
    }

    /**
     * Assigned once in the static block and never reassigned, since the field is final.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    static {
        // The class name must equal the one AppMeetingColumnInfo looks up, and 20 must equal the
        // number of addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppMeeting", 20, 0);
        // The three flags are primary key, indexed and required. meetingId is a primary key that
        // is not required, which is why copyOrUpdate can search for it with findFirstNull.
        builder.addPersistedProperty("meetingId", RealmFieldType.STRING, true, true, false);
        // The primitive fields are declared required, which matches getters that read them without
        // a null check.
        builder.addPersistedProperty("lastUsage", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isTrackInitialized", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("displayMap", RealmFieldType.BOOLEAN, false, false, true);
        // latitude and longitude are declared not required, matching their nullable Double
        // accessors.
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("pushNotificationEverOpened", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("pushNotificationsEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("pushNotificationsConfigApplied", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("pushNotificationsNewsInUse", RealmFieldType.BOOLEAN, false, false, true);
        // The only boolean declared not required, matching the Boolean accessors for this field.
        builder.addPersistedProperty("pushNotificationsFavoritesInUse", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("pushNotificationsFavoritesEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isFirstMeetingOpening", RealmFieldType.BOOLEAN, false, false, true);
        // The string and date columns from here down are all declared not required, so their
        // setters accept null.
        builder.addPersistedProperty("titleText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateStart", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("dateEnd", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("addressCity", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("addressState", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("addressCountry", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("descriptionText", RealmFieldType.STRING, false, false, false);

        // The built schema describes all twenty properties with the types and flags set above.
        expectedObjectSchemaInfo = builder.build();
    }
}
