/*
 * Boots the app's shared state and then acts as a process-wide cache for settings, configs and
 * translated strings. onCreate reads the Realm file's stored schema version, installs the
 * migrating default configuration, loads the active API environment, sets up analytics and
 * dependency injection, requests i18n strings and the push token, then migrates older data. Lazy
 * getters load values from Realm or the app config on first use, and stale configs are refreshed
 * on a background AsyncTask. I18n strings are fetched per meeting id, held in memory and mirrored
 * into a per-meeting SharedPreferences file that the getters fall back to.
 */
package de.cyverix.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.maps.android.PolyUtil;

import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.GlobalConfig;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.task.TaskExecutor;
import de.cyverix.app.common.task.api.I18nTaskExecutor;
import de.cyverix.app.common.task.api.MeetingTaskExecutor;
import de.cyverix.app.common.task.api.TracksAsyncTask;
import de.cyverix.app.map.dom.Track;
import de.cyverix.app.map.dom.Tracks;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.SchemaMigration;
import de.cyverix.app.realm.SchemaModule;
import de.cyverix.app.realm.dom.AppEnvironment;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import io.realm.DynamicRealm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import okhttp3.Cache;

import org.apache.commons.lang3.StringUtils;

public class MikaApplication extends Application {

    /**
     * Marker key written into a meeting's i18n SharedPreferences file after its strings are
     * stored. Its presence tells initI18Nstring the cache is filled, so a sync caller need not
     * fetch or wait.
     */
    public static final String KEY_I18N_STRINGS_CACHED = "___i18n_cached___";

    /**
     * Copied from the current AppEnvironment in initAppEnvironment during onCreate. Only the
     * movement pair can later be replaced through setters.
     */
    public String apiKey;
    public String baseURL;
    public String apiKeyMovement;
    public String baseURLMovement;

    public ApplicationModule applicationModule;
    public ApplicationComponent appComponent;
    public Tracker tracker;

    /**
     * Cached ids. A blank value makes getMeetingId or getDefaultMeetingId reload it from the Realm
     * settings.
     */
    public volatile String defaultMeetingId;
    public volatile String meetingId;
    /**
     * The requested flag stops getGlobalConfig from starting a second reload while one is running.
     * onPostExecute clears it on the main thread.
     */
    public volatile GlobalConfig globalConfig;
    public volatile boolean globalConfigRequested;
    public volatile MeetingConfig meetingConfig;
    /**
     * Boxed so that null means not yet read from Realm. The getters fill these lazily, and the
     * setters write through to the settings store.
     */
    public volatile Boolean useAudioExperience;
    public volatile Boolean useAudioFeedback;
    public volatile Boolean useGA;
    public volatile boolean meetingConfigRequested;
    /**
     * Meeting ids whose i18n fetch is in flight. An id is added before its task starts and removed
     * in the callback's finally block; the wait loop in initI18Nstring polls this set.
     */
    public volatile Set<String> requestedI18Nstrings = Collections.synchronizedSet(new HashSet<>(4));
    /**
     * I18N.NULL_OBJECT means not loaded. The getters compare by identity and read the
     * SharedPreferences cache while it is set.
     */
    public volatile I18N i18nStringsMeeting = I18N.NULL_OBJECT;
    public volatile I18N i18nStringsDefault = I18N.NULL_OBJECT;
    /**
     * Date-time strings keyed by participant id, sorted by the TreeMap and cleared by
     * reInitGeoAsyncTaskDateMap.
     */
    public volatile Map<String, String> geoAsyncTaskDateTime = new TreeMap<>();
    /**
     * Set at the end of initMeetingId and cleared by resetMeetingId.
     */
    public volatile boolean meetingIsInitialized = false;
    /**
     * Stays true until initAppEnvironment reads the stored metric-units setting.
     */
    public Boolean isHasMetricUnitsEnabled = true;

    @Override
    public void onCreate() {

        super.onCreate();

        Log.d("MIKA-PRL-527", String.format("Starting MikaApplication '%s' on Main PID '%s'", getApplicationInfo().processName, android.os.Process.myPid()));

        // Realm.init has to run before any configuration or instance below is built.
        Realm.init(this);

        // read the schema version of the existing realm file before the migration is configured
        RealmConfiguration.Builder oldConfigBuilder = new RealmConfiguration.Builder();
        oldConfigBuilder.name("version-55.realm");
        // Opened dynamically without the migration so the on-disk version can be read unchanged.
        // The instance is closed at once, and oldVersion is passed to SchemaMigration.migrateDate
        // at the end of onCreate.
        DynamicRealm oldRealm = DynamicRealm.getInstance(oldConfigBuilder.build());
        long oldVersion = oldRealm.getVersion();
        oldRealm.close();

        RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
        configBuilder.name("version-55.realm");
        // A stored version lower than 14 is upgraded by SchemaMigration when the file is first
        // opened with this configuration. Making it the default routes every
        // Realm.getDefaultInstance call in this class to this file.
        configBuilder.schemaVersion(14L);
        configBuilder.migration(new SchemaMigration());
        SchemaModule schemaModule = new SchemaModule();
        configBuilder.modules(schemaModule);
        Realm.setDefaultConfiguration(configBuilder.build());

        // Needs the default configuration just set, because it opens a Realm instance to read the
        // settings.
        initAppEnvironment();

        // analytics with a local dispatch period of 600 seconds and the tracker from R.xml.global_tracker
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(600);

        tracker = analytics.newTracker(R.xml.global_tracker);

        // initPushNotificationToken and the HTTP cache lookup below use applicationModule, so it
        // must be built before them.
        applicationModule = new ApplicationModule(this);
        appComponent = DaggerApplicationComponent.builder()
                .applicationModule(applicationModule)
                .build();

        AppUtils.setDefaultFonts(this, "DEFAULT", "SERIF", "SANS_SERIF", "DEFAULT_BOLD");

        // load the i18n strings of the selected or default meeting on app start
        initMeetingI18Nstring(false);

        initPushNotificationToken();

        Cache cache = applicationModule.provideHttpCache();

        // migrate data stored under the previous schema version
        SchemaMigration.migrateDate(oldVersion, this, applicationModule.provideSharedPreferences(), cache);
    }

    public ApplicationComponent getComponent() {

        return appComponent;
    }

    public String getApiKey() {

        return apiKey;
    }

    public String getApiKeyMovement() {

        return apiKeyMovement;
    }

    public void setApiKeyMovement(String apiKeyMovement) {

        this.apiKeyMovement = apiKeyMovement;
    }

    public String getBaseURL() {

        return baseURL;
    }

    public String getBaseURLMovement() {

        return baseURLMovement;
    }

    public void setBaseURLMovement(String baseURLMovement) {

        this.baseURLMovement = baseURLMovement;
    }

    public Tracker getDefaultTracker() {

        return tracker;
    }

    /**
     * The first call loads the config synchronously on the calling thread. Later calls return the
     * cached value at once. When that value reports needReload and no reload is running, one
     * background fetch starts, and its result replaces the cache in onPostExecute; callers keep
     * getting the old config until then.
     */
    @SuppressLint("StaticFieldLeak")
    public GlobalConfig getGlobalConfig() {

        if (globalConfig == null) {

            Log.d("MIKA-PRL-527", "Init Global Config");

            globalConfig = applicationModule.provideAppConfig().getGlobalConfig();
        }
        else if (globalConfig.needReload() && !globalConfigRequested) {

            // Set before the task starts, so calls made in the meantime skip starting another
            // reload.
            globalConfigRequested = true;

            new AsyncTask<Void, Void, GlobalConfig>() {

                @Override
                public GlobalConfig doInBackground(Void... params) {

                    Log.d("MIKA-PRL-527", "Reloading Global Config");

                    return applicationModule.provideAppConfig().getGlobalConfig();
                }

                @Override
                public void onPostExecute(GlobalConfig globalConfig) {

                    MikaApplication.this.globalConfig = globalConfig;
                    MikaApplication.this.globalConfigRequested = false;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return globalConfig;
    }

    /**
     * Returns null for a blank id. Otherwise the config is loaded synchronously once and then
     * refreshed in the background, the same way as getGlobalConfig.
     */
    @SuppressLint("StaticFieldLeak")
    public MeetingConfig getMeetingConfig(final String meetingId) {

        if (StringUtils.isBlank(meetingId))
            return null;

        if (meetingConfig == null) {

            Log.d("MIKA-PRL-527", String.format("Init Meeting Config: %s", meetingId));

            meetingConfig = applicationModule.provideAppConfig().getMeetingConfig(meetingId);
        }
        else if (meetingConfig.needReload() && !meetingConfigRequested) {

            meetingConfigRequested = true;

            // Snapshot of the config being replaced. onPostExecute installs the new result only if
            // meetingConfig still holds this object, so a change made during the fetch, such as
            // resetMeetingId setting it to null, is not overwritten.
            final MeetingConfig reloadedConfig = meetingConfig;

            new AsyncTask<Void, Void, MeetingConfig>() {

                @Override
                public MeetingConfig doInBackground(Void... params) {

                    Log.d("MIKA-PRL-527", String.format("Reloading Meeting Config: %s", meetingId));

                    return applicationModule.provideAppConfig().getMeetingConfig(meetingId);
                }

                @Override
                public void onPostExecute(MeetingConfig meetingConfig) {

                    if (MikaApplication.this.meetingConfig == reloadedConfig)
                        MikaApplication.this.meetingConfig = meetingConfig;
                    MikaApplication.this.meetingConfigRequested = false;

                    // Runs after every finished reload, even when the result was discarded, and
                    // resyncs push notification setup with SYNC_ALL.
                    applicationModule.providePushNotificationSetupHandler()
                            .setup(PushNotificationSetupHandler.Setup.SYNC_ALL, new Intent());
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return meetingConfig;
    }

    /**
     * A blank cached id is reloaded from the selected meeting id stored in Realm. The result can
     * still be blank when no meeting is selected.
     */
    public String getMeetingId() {

        if (StringUtils.isBlank(meetingId)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                meetingId = new SettingsStorageRealmImpl(realm).getSelectedMeetingId();
            }
        }

        return meetingId;
    }

    /**
     * Clears the selected meeting in memory and in Realm, and drops its config and strings so
     * later getters reload them or fall back.
     */
    public void resetMeetingId() {

        meetingIsInitialized = false;
        meetingId = null;
        setSelectedMeetingId(null);
        meetingConfig = null;
        i18nStringsMeeting = I18N.NULL_OBJECT;
    }


    /**
     * The field is set before initDefaultI18Nstring runs, so that call resolves this id without
     * reading Realm. The id is persisted afterwards.
     */
    public void initDefaultMeetingId(String meetingId) {

        defaultMeetingId = meetingId;

        initDefaultI18Nstring(false);

        try (Realm realm = Realm.getDefaultInstance()) {
            new SettingsStorageRealmImpl(realm).setDefaultMeetingId(meetingId);
        }
    }

    /**
     * The field is set first so initMeetingI18Nstring requests strings for this meeting and its
     * callback can match the id. Then the id is persisted, meeting data is requested, and the flag
     * is raised right after prepareMeetingData returns.
     */
    public void initMeetingId(String meetingId, MeetingConfig meetingConfig) {

        this.meetingId = meetingId;

        initMeetingI18Nstring(false);

        setSelectedMeetingId(meetingId);

        prepareMeetingData(meetingId, meetingConfig);

        meetingIsInitialized = true;
    }

    public String getDefaultMeetingId() {

        if(StringUtils.isBlank(defaultMeetingId)) {
            try (Realm realm = Realm.getDefaultInstance()) {
                defaultMeetingId = new SettingsStorageRealmImpl(realm).getDefaultMeetingId();
            }
        }

        return defaultMeetingId;
    }

    public boolean isMeetingIsInitialized() {

        return meetingIsInitialized;
    }

    /**
     * While meeting strings are not in memory, this requests them with sync set, which may block
     * until the meeting's cache file exists. The value is then read from that SharedPreferences
     * file, with defaultValue returned for a missing key.
     */
    public String getI18Nstring(String key, String defaultValue) {

        if (i18nStringsMeeting == I18N.NULL_OBJECT) {

            initMeetingI18Nstring(true);

            return getI18NSharedPreferences(getMeetingId()).getString(key, defaultValue);
        }
        else {
            return i18nStringsMeeting.getString(key, defaultValue);
        }
    }

    /**
     * Uses the same fallback as the string overload, taking the key name and default string from
     * the key.
     */
    public String getI18Nstring(I18N.Key key) {

        if(i18nStringsMeeting == I18N.NULL_OBJECT) {

            initMeetingI18Nstring(true);

            return getI18NSharedPreferences(getMeetingId()).getString(key.getKey(), key.getDefaultStr());
        }
        else {
            return i18nStringsMeeting.getString(key);
        }
    }

    /**
     * Default-meeting variant: it reads i18nStringsDefault, or after a sync request the default
     * meeting's cache file.
     */
    public String getDefaultI18Nstring(String key, String defaultValue) {

        if (i18nStringsDefault == I18N.NULL_OBJECT) {

            initDefaultI18Nstring(true);

            return getI18NSharedPreferences(getDefaultMeetingId()).getString(key, defaultValue);
        }
        else {
            return i18nStringsDefault.getString(key, defaultValue);
        }
    }


    public String getDefaultI18Nstring(I18N.Key key) {

        if (i18nStringsDefault == I18N.NULL_OBJECT) {

            initDefaultI18Nstring(true);

            return getI18NSharedPreferences(getDefaultMeetingId()).getString(key.getKey(), key.getDefaultStr());
        }
        else {
            return i18nStringsDefault.getString(key);
        }
    }

    /**
     * Reads only the persisted cache file of the given meeting and never starts a fetch. It
     * returns the default until that meeting's strings have been stored once.
     */
    public String getI18NstringForMeetingId(String meetingId, I18N.Key key) {

        return getI18NSharedPreferences(meetingId).getString(key.getKey(), key.getDefaultStr());
    }

    public  String getI18NstringForMeetingId(String meetingId, String key, String defaultValue) {

        return getI18NSharedPreferences(meetingId).getString(key, defaultValue);
    }

    /**
     * Reads Realm once; afterwards the cached field answers, and setUseAudioExperience keeps it
     * current.
     */
    public boolean getUseAudioExperience() {

        if (useAudioExperience == null) {
            try (Realm realm = Realm.getDefaultInstance()) {
                useAudioExperience = new SettingsStorageRealmImpl(realm).getUseAudioExperience();
            }
        }

        return useAudioExperience;
    }

    /**
     * Updates the cache before persisting, so later getters do not read Realm again.
     */
    public void setUseAudioExperience(boolean useAudioExperience) {

        this.useAudioExperience = useAudioExperience;

        try (Realm realm = Realm.getDefaultInstance()) {
            new SettingsStorageRealmImpl(realm).setUseAudioExperience(useAudioExperience);
        }
    }

    /**
     * Lazily filled from Realm on the first call, like getUseAudioExperience.
     */
    public boolean getUseAudioFeedback() {

        if (useAudioFeedback == null) {
            try (Realm realm = Realm.getDefaultInstance()) {
                useAudioFeedback = new SettingsStorageRealmImpl(realm).getUseAudioFeedback();
            }
        }

        return useAudioFeedback;
    }

    public void setUseAudioFeedback(boolean useAudioFeedback) {

        this.useAudioFeedback = useAudioFeedback;

        try (Realm realm = Realm.getDefaultInstance()) {
            new SettingsStorageRealmImpl(realm).setUseAudioFeedback(useAudioFeedback);
        }
    }


    /**
     * Lazily filled from Realm on the first call, like the audio settings.
     */
    public boolean getUseGA() {

        if (useGA == null) {
            try (Realm realm = Realm.getDefaultInstance()) {
                useGA = new SettingsStorageRealmImpl(realm).getUseGA();
            }
        }

        return useGA;
    }

    public void setUseGA(boolean useGA) {

        this.useGA = useGA;

        try (Realm realm = Realm.getDefaultInstance()) {
            new SettingsStorageRealmImpl(realm).setUseGA(useGA);
        }
    }

    /**
     * Returns null for a participant without a stored entry.
     */
    public String getGeoAsyncTaskDateTimeForIdParticipant(String participantId) {

        return geoAsyncTaskDateTime.get(participantId);
    }

    public void putGeoAsyncTaskDateTime(String participantId, String dateTime) {

        this.geoAsyncTaskDateTime.put(participantId, dateTime);
    }

    public void reInitGeoAsyncTaskDateMap() {

        this.geoAsyncTaskDateTime.clear();
    }

    public Boolean getIsHasMetricUnitsEnabled() {

        return isHasMetricUnitsEnabled;
    }

    /**
     * Each meeting gets its own private file, named by the i18n prefix directly followed by the
     * id. String.format turns a null id into the text null.
     */
    private SharedPreferences getI18NSharedPreferences(String meetingId) {

        return getSharedPreferences(String.format("%s%s", AppConstants.SHARED_PREFERENCES_I18N_FILE_PREFIX, meetingId), MODE_PRIVATE);
    }

    /**
     * Reads the current environment enum from the settings and copies that environment's keys and
     * URLs into the fields. It also initialises AWSUtils for the environment. The API key is
     * masked in the log.
     */
    private void initAppEnvironment() {

        try (Realm realm = Realm.getDefaultInstance()) {

            SettingsStorageRealmImpl settingsStorageRealm = new SettingsStorageRealmImpl(realm);

            AppConstants.AppEnvironmentEnum appEnvironmentEnum = settingsStorageRealm.getCurrentEnvironment();
            AppEnvironment appEnvironment = settingsStorageRealm.getAppEnvironmentByEnum(appEnvironmentEnum);

            isHasMetricUnitsEnabled = settingsStorageRealm.getMetricUnits();
            apiKey = appEnvironment.getApiKey();
            baseURL = appEnvironment.getBaseURL();

            apiKeyMovement = appEnvironment.getApiKeyMovement();
            baseURLMovement = appEnvironment.getBaseUrlMovement();

            AWSUtils.init(this, appEnvironmentEnum);

            Log.i("MIKA-PRL-527", "Using API-Key: '*****'");
            Log.i("MIKA-PRL-527", String.format("Using Base-URL: '%s'", baseURL));
            Log.i("MIKA-PRL-527", String.format("Using API on Environment: '%s'", appEnvironment.getEnvironmentName()));
        }
    }

    /**
     * Does nothing while no default meeting id is known.
     */
    private void initDefaultI18Nstring(boolean sync) {

        String defaultMeetingId = getDefaultMeetingId();

        if (StringUtils.isNotBlank(defaultMeetingId))
            initI18Nstring(defaultMeetingId, sync);
    }

    /**
     * Prefers the selected meeting and falls back to the default meeting. If neither id is set,
     * nothing is requested.
     */
    private void initMeetingI18Nstring(boolean sync) {

        String meetingId = StringUtils.isNoneBlank(getMeetingId()) ? getMeetingId() : getDefaultMeetingId();

        if (StringUtils.isNotBlank(meetingId))
            initI18Nstring(meetingId, sync);
    }

    /**
     * Deduplicates fetches per meeting id through requestedI18Nstrings. A new request runs
     * synchronously only when sync is asked and no cache marker exists yet; otherwise it runs
     * asynchronously. For an id already in flight, no second task is built.
     */
    private void initI18Nstring(final String meetingId, boolean sync) {

        if (!requestedI18Nstrings.contains(meetingId)) {

            requestedI18Nstrings.add(meetingId);

            TaskExecutor<I18N> taskExecutor = new I18nTaskExecutor(i18N -> {

                try {
                    if (i18N != null) {

                        // Compared against the field when the callback runs, so strings for a
                        // meeting no longer selected are only written to disk.
                        if (meetingId.equals(MikaApplication.this.meetingId))
                            i18nStringsMeeting = i18N;

                        // Refers to the field. One id can fill both the meeting slot and the
                        // default slot.
                        if (meetingId.equals(defaultMeetingId))
                            i18nStringsDefault = i18N;

                        Log.d("MIKA-PRL-527", String.format("Loaded '%s' i18n strings for '%s' meetingId = %s", i18N.getStrings().size(), AppConstants.PARAM_USER_LANG, meetingId));

                        SharedPreferences.Editor ed = getI18NSharedPreferences(meetingId).edit();

                        for (Map.Entry<String, String> entry : i18N.getStrings().entrySet())
                            ed.putString(entry.getKey(), entry.getValue());

                        // Written in the same editor as the strings, so a present marker means
                        // this batch was stored.
                        ed.putBoolean(KEY_I18N_STRINGS_CACHED, true);
                        ed.apply();
                    }
                }
                finally {
                    // Runs even when the result is null or storing throws, so a failed fetch does
                    // not block later requests or leave waiters polling.
                    requestedI18Nstrings.remove(meetingId);
                }

            }, this, meetingId);

            if (sync && !getI18NSharedPreferences(meetingId).contains(KEY_I18N_STRINGS_CACHED)) {

                Log.d("MIKA-PRL-527", String.format("executeSync() for meetingId = %s", meetingId));

                taskExecutor.executeSync();
            }
            else {

                Log.d("MIKA-PRL-527", String.format("execute() for meetingId = %s", meetingId));

                taskExecutor.execute();
            }
        }
        else {
            Log.d("MIKA-PRL-527", String.format("i18n already requested for meetingId = %s", meetingId));

            // A sync caller for an id already in flight polls every 50 ms. It stops when the cache
            // marker appears or the id leaves the in-flight set; the second case covers a null
            // result that writes no marker. An interrupt is logged and polling goes on.
            if (sync && !getI18NSharedPreferences(meetingId).contains(KEY_I18N_STRINGS_CACHED)) {

                while (!getI18NSharedPreferences(meetingId).contains(KEY_I18N_STRINGS_CACHED)
                        && requestedI18Nstrings.contains(meetingId)) {

                    Log.d("MIKA-PRL-527", String.format("i18n already requested for meetingId = %s. Wait until i18n cache filled ...", meetingId));

                    try {
                        Thread.sleep(50);
                    }
                    catch (InterruptedException e) {
                        Log.v("MIKA-PRL-527", "Thread.sleep() interrupted");
                    }

                }
            }
        }
    }

    /**
     * Fetches the meeting through MeetingTaskExecutor. A result is merged into Realm, and the
     * track download starts only if the meeting's track is not yet initialized. Push notifications
     * are then set up for this meeting. A null result is only logged.
     */
    private void prepareMeetingData(final String meetingId, MeetingConfig meetingConfig) {

        new MeetingTaskExecutor(meeting -> {

            if (meeting != null) {
                try (Realm realm = Realm.getDefaultInstance()) {
                    MeetingStorageRealmImpl meetingStorageRealm = new MeetingStorageRealmImpl(realm, meetingId);
                    meetingStorageRealm.mergeMeetingData(meeting);
                    if (!meetingStorageRealm.isTrackInitialized())
                        prepareMeetingTrackData(meetingId);

                }
                // Built after the Realm instance is closed; it carries the id and config for the
                // MEETING setup.
                Intent intent = new Intent();
                intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID, meetingId);
                intent.putExtra(PushNotificationSetupHandler.P_MEETING_CONFIG, meetingConfig);

                applicationModule.providePushNotificationSetupHandler()
                        .setup(PushNotificationSetupHandler.Setup.MEETING, intent);
            }
            else {
                Log.w("MIKA-PRL-527", String.format("Could not mergeMeetingData because meeting '%s' response is null", meetingId));
            }

        }, this, meetingId).execute();
    }

    /**
     * Hands the downloaded tracks to storeTrackCenter, which ignores a null or empty result.
     */
    private void prepareMeetingTrackData(final String meetingId) {

        new TracksAsyncTask(tracks -> {

            storeTrackCenter(meetingId, tracks);

        }, this).execute(meetingId, null);
    }

    /**
     * Decodes every track's encoded polyline and builds a bounding box that may wrap across the
     * antimeridian. The box center is stored as the meeting's coordinates, and the meeting is
     * marked as showing a map with its track initialized. A null or empty track list returns
     * without changes.
     */
    public static void storeTrackCenter(final String meetingId, Tracks tracks) {

        if (tracks == null || tracks.getTracks() == null || tracks.getTracks().isEmpty())
            return;

        List<LatLng> totalTrack = new ArrayList<>();

        for (Track track : tracks.getTracks())
            totalTrack.addAll(PolyUtil.decode(track.getEncodedPath()));

        // The latitude bounds start at plus and minus infinity, so the first point sets both. A
        // NaN longitude means no point has been seen yet.
        double south = (double) Float.POSITIVE_INFINITY;
        double north = (double) Float.NEGATIVE_INFINITY;
        double west = (double) Float.NaN;
        double east = (double) Float.NaN;

        // grow the bounds point by point, also across the antimeridian
        for (LatLng p: totalTrack) {

            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);

            double lng = p.longitude;

            if (Double.isNaN(west)) {
                west = lng;
                east = lng;
            }
            else if (!((west <= east) ? (west <= lng && lng <= east) : (west <= lng || lng <= east))) {

                // A point outside the current span moves whichever edge is closer going around the
                // circle. Both gaps are taken mod 360. Example: west 170, east 175, lng -178 gives
                // a westward gap of (170+178+360)%360 = 348 and an eastward gap of
                // (-178-175+360)%360 = 7, so east becomes -178 and the span wraps.
                if ((west - lng + 360) % 360 < (lng - east + 360) % 360) {
                    west = lng;
                }
                else {
                    east = lng;
                }
            }
        }

        // Throws if every decoded track was empty, because then no longitude was recorded.
        Preconditions.checkState(!Double.isNaN(west), "no included points");
        LatLngBounds latLngBounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));

        double latCenter = (latLngBounds.southwest.latitude + latLngBounds.northeast.latitude) / 2;
        // When the box wraps, the southwest longitude exceeds the northeast one, so 360 is added
        // before halving. That keeps the midpoint inside the span: west 170 and east -178 give
        // (170-178+360)/2 = 176.
        double lngCenter = ((latLngBounds.southwest.longitude <= latLngBounds.northeast.longitude) ? (latLngBounds.southwest.longitude + latLngBounds.northeast.longitude) : (latLngBounds.southwest.longitude + latLngBounds.northeast.longitude + 360)) / 2;
        LatLng center = new LatLng(latCenter, lngCenter);

        String msg = String.format("Use Meeting '%s' Center GPS Coordinates: %s", meetingId, center);

        Log.d("MIKA-PRL-527", msg);

        try (Realm realm = Realm.getDefaultInstance()) {

            MeetingStorageRealmImpl meetingStorageRealm = new MeetingStorageRealmImpl(realm, meetingId);
            AppMeeting meeting = meetingStorageRealm.load();

            // Only a loaded meeting with a non-blank id is updated, and all four fields change in
            // one transaction.
            if (StringUtils.isNotBlank(meeting.getMeetingId()))
                realm.executeTransaction(transaction -> {
                    meeting.setLatitude(center.latitude);
                    meeting.setLongitude(center.longitude);
                    meeting.setDisplayMap(true);
                    meeting.setTrackInitialized(true);
                });
        }
    }

    /**
     * Subscribes to the default topic, then reads the current FCM token synchronously. A non-blank
     * token goes to the push setup handler as a TOKEN setup, while a blank one is only logged. At
     * most the first 50 characters appear in the log.
     */
    private void initPushNotificationToken() {

        String pushNotificationToken;

        FirebaseMessaging firebaseMessaging;
        firebaseMessaging = FirebaseMessaging.getInstance();

        // subscribe to the "default" topic
        firebaseMessaging.subscribeToTopic("default");

        pushNotificationToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("MIKA-PRL-527", String.format("fcm token onCreate: '%s *****'", StringUtils.substring(pushNotificationToken, 0, 50)));

        if (StringUtils.isNotBlank(pushNotificationToken)) {
            Intent intent = new Intent();
            intent.putExtra(PushNotificationSetupHandler.P_FCM_TOKEN, pushNotificationToken);
            applicationModule.providePushNotificationSetupHandler()
                    .setup(PushNotificationSetupHandler.Setup.TOKEN, intent);
        }
        else {
            Log.w("MIKA-PRL-527", "fcm token is blank");
        }
    }

    /**
     * Opens its own default Realm instance. A null id is passed through unchanged, which
     * resetMeetingId uses to clear the selection.
     */
    private void setSelectedMeetingId(String meetingId) {

        try (Realm realm = Realm.getDefaultInstance()) {
            new SettingsStorageRealmImpl(realm).setSelectedMeetingId(meetingId);
        }
    }

}
