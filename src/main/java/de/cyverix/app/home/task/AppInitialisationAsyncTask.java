/*
 * Runs the splash screen's startup work off the main thread and decides which screen follows it.
 * doInBackground caches the configured assets and sends analytics start-up events when they are
 * enabled. It then sets the default meeting id, loads the meeting list, picks a meeting and stores
 * whether several meetings exist. Its Boolean result has three states: false opens a single
 * meeting, true opens the meetings list, and null makes the caller exit. onPostExecute runs on the
 * main thread and also compares the config's minimum supported build with the installed
 * versionCode before navigating.
 */
package de.cyverix.app.home.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.VersionInfo;
import de.cyverix.app.common.dom.Compatibility;
import de.cyverix.app.common.dom.GlobalConfig;
import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.common.dom.Meetings;
import de.cyverix.app.common.storage.api.SettingsStorage;
import de.cyverix.app.common.task.api.MeetingsAsyncTask;
import de.cyverix.app.home.SplashActivity;
import de.cyverix.app.meetings.MeetingInitialiser;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import io.realm.Realm;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Created by the splash screen with an optional deep-link meeting id and run once through
 * execute().
 */
public class AppInitialisationAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Public so the members injector can assign them directly.
     */
    @Inject
    public VersionInfo versionInfo;
    @Inject
    public ApiClient apiClient;
    @Inject
    public Gson gson;

    public SplashActivity caller;
    public String deepLinkMeetingId;
    public MikaApplication application;

    /**
     * Injection runs inside the constructor, so versionInfo, apiClient and gson are set before
     * execute() is called. The caller's application must be a MikaApplication, or the cast throws
     * ClassCastException.
     */
    public AppInitialisationAsyncTask(final SplashActivity caller, final String deepLinkMeetingId) {
        Log.d("RACEAPP-PRL-527", String.format("AppInitialisationAsyncTask for deepLinkMeetingId: '%s'", deepLinkMeetingId));
        this.caller = caller;
        this.deepLinkMeetingId = deepLinkMeetingId;
        this.application = (MikaApplication) caller.getApplication();
        this.application.getComponent().inject(this);
    }

    /**
     * The deep-link id wins only if it equals a listed meeting id, ignoring case; for example
     * "ABC" matches "abc" and "ABC" is returned. A blank id, a null list or no match falls back to
     * the application's stored meeting id, which may itself be blank.
     */
    private String getSelectedMeetingId(final Meetings meetings) {
        if (StringUtils.isNotBlank(this.deepLinkMeetingId) && meetings != null && meetings.getMeetings() != null) {
            for (final Meeting m : meetings.getMeetings()) {
                if (this.deepLinkMeetingId.equalsIgnoreCase(m.getIdMeeting())) {
                    return this.deepLinkMeetingId;
                }
            }
            // Reached only when a non-blank deep-link id matched none of the loaded meetings.
            Log.w("RACEAPP-PRL-527", String.format("Ignoring Deep Link MeetingId: %s", this.deepLinkMeetingId));
        }
        return this.application.getMeetingId();
    }

    /**
     * The menu and settings screens are optional and are fetched only when present, but
     * getGlobal() is dereferenced unconditionally.
     */
    private void initAssetCache(final Context context, final GlobalConfig globalConfig) {
        // Fetch the configured assets.
        if (globalConfig == null) {
            return;
        }
        AppUtils.fetchAssets(context, globalConfig.getGlobal().getAssets());
        if (globalConfig.getGlobal().getScreenMenu() != null) {
            AppUtils.fetchAssets(context, globalConfig.getGlobal().getScreenMenu().getAssets());
        }
        if (globalConfig.getGlobal().getScreenSettings() != null) {
            AppUtils.fetchAssets(context, globalConfig.getGlobal().getScreenSettings().getAssets());
        }
    }

    /**
     * Both events are sent only when the useGA flag is set, so this must run after setUseGA in
     * doInBackground. The first event's label is the stored analytics UUID and the second's is the
     * version string.
     */
    private void initGoogleAnalytics(final SettingsStorage settingsStorage) {
        final String version = this.versionInfo.getVersionInfo();
        Log.d("RACEAPP-PRL-527", String.format("Starting up %s", version));
        if (this.application.getUseGA()) {
            final Tracker tracker = this.application.getDefaultTracker();
            final HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.set("&ec", "Action");
            eventBuilder.set("&ea", "Start Up");
            eventBuilder.set("&el", settingsStorage.getGaUUID());
            tracker.send(eventBuilder.build());

            final HitBuilders.HitBuilder<HitBuilders.EventBuilder> eventBuilder2 = new HitBuilders.EventBuilder();
            eventBuilder2.set("&ec", "Action");
            eventBuilder2.set("&ea", "Version");
            eventBuilder2.set("&el", version);
            tracker.send(eventBuilder2.build());
        }
    }

    @Override
    public Boolean doInBackground(final Void... voids) {
        // Stays null when no branch below assigns it, for example when no meeting is selected and
        // the list is null, or when an exception occurs first.
        Boolean showMeetingsActivity = null;
        final MeetingInitialiser meetingInitialiser = new MeetingInitialiser(this.application, this.caller);
        // The Realm instance is opened on this background thread and is closed in the finally
        // block on the same thread.
        final Realm realmInstance = Realm.getDefaultInstance();
        final SettingsStorageRealmImpl settingsStorage = new SettingsStorageRealmImpl(realmInstance);
        try {
            final GlobalConfig globalConfig = this.application.getGlobalConfig();

            this.initAssetCache(this.caller, globalConfig);

            // A missing flag counts as false.
            final Boolean useGA = globalConfig.getGlobal().getUseGA();
            this.application.setUseGA(useGA == null ? false : useGA);
            this.initGoogleAnalytics(settingsStorage);

            this.application.initDefaultMeetingId(globalConfig.getGlobal().getReferenceMeeting());

            // Loaded synchronously, since this already runs off the main thread. An exception here
            // skips the rest and leaves the result null.
            final Meetings meetings = MeetingsAsyncTask.loadAllMeetings(this.apiClient, this.gson);

            final String selectedMeetingId = this.getSelectedMeetingId(meetings);

            // Example decisions when no id is selected: one meeting is opened directly (false);
            // three meetings give true; an empty list also gives true, because size 0 is not 1.
            if (StringUtils.isNotBlank(selectedMeetingId)) {
                Log.d("RACEAPP-PRL-527", String.format("AppInitialisationAsyncTask selectedMeetingId: '%s'", selectedMeetingId));
                meetingInitialiser.initMeeting(selectedMeetingId);
                showMeetingsActivity = false;
            } else if (meetings != null && meetings.getMeetings() != null) {
                if (meetings.getMeetings().size() == 1) {
                    final String idMeeting = meetings.getMeetings().get(0).getIdMeeting();
                    Log.d("RACEAPP-PRL-527", String.format("AppInitialisationAsyncTask idMeeting: '%s'", idMeeting));
                    meetingInitialiser.initMeeting(idMeeting);
                    showMeetingsActivity = false;
                } else {
                    showMeetingsActivity = true;
                }
            }
            // Stored whatever branch ran above: a null list, or one with zero or one meeting,
            // gives false.
            settingsStorage.setMultiMeetingsMode(meetings != null && meetings.getMeetings() != null && meetings.getMeetings().size() > 1);
        } catch (final Exception e) {
            // Any exception ends up here, and the result keeps whatever was assigned before it.
            Log.e("RACEAPP-PRL-527", "Seems we have no internet connection: " + e, e);
        } finally {
            realmInstance.close();
        }
        return showMeetingsActivity;
    }

    @Override
    public void onPostExecute(final Boolean showMeetingsActivity) {
        // null means doInBackground reached no decision.
        if (showMeetingsActivity == null) {
            Log.e("RACEAPP-PRL-527", "No Meeting Config is available");
            this.caller.notifyAndExit();
            return;
        }
        final Compatibility compatibility = this.application.getGlobalConfig().getCompatibility();
        if (compatibility == null) {
            Log.e("RACEAPP-PRL-527", "No compatibility information found, need to load updated configuration.");
            this.caller.notifyAndExit();
            return;
        }
        // Example: minSupportedBuild "120" with versionCode 118 exits with a version notice. A
        // null or non-numeric value makes Integer.parseInt throw NumberFormatException, and the
        // config is then treated as compatible.
        final String minSupportedBuild = compatibility.getMinSupportedBuild();
        try {
            final int minSupportedBuildNumer = Integer.parseInt(minSupportedBuild);
            final int appBuildVersion = this.application.getPackageManager().getPackageInfo(this.application.getPackageName(), 0).versionCode;
            if (appBuildVersion < minSupportedBuildNumer) {
                this.caller.notifyVersionAndExit();
                return;
            }
        } catch (final NumberFormatException nfe) {
            Log.d("RACEAPP-PRL-527", String.format("Could not parse minSupportedBuild '%s', assuming config is compatible with all builds.", minSupportedBuild));
        } catch (final PackageManager.NameNotFoundException nfe) {
            Log.e("RACEAPP-PRL-527", "Could not read app versionCode.");
        }

        // Unboxing is safe here, because a null result returned earlier.
        if (showMeetingsActivity) {
            this.caller.showMeetingsActivity();
        } else {
            this.caller.showSingleMeetingActivity();
        }
    }
}
