/*
 * Loads the global configuration and per-meeting configurations from the web API and caches each
 * as JSON in SharedPreferences, together with a next-reload timestamp in epoch milliseconds.
 * getGlobalConfig and getMeetingConfig serve the cached copy until that time has passed, then call
 * the update methods, which download, substitute the @lang@ placeholder, reparse and store. If
 * downloading or parsing fails, the previously cached JSON is returned instead, or null if none
 * exists. A MutableLong passed down from the getters lets the store methods hand the new reload
 * time back. Meeting configs are also merged with the server's event definitions before storing,
 * and their modules are turned into typed objects on every read.
 */
package de.cyverix.app.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.EventDefinition;
import de.cyverix.app.common.dom.EventDefinitions;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.GlobalConfig;
import de.cyverix.app.common.dom.ImageModule;
import de.cyverix.app.common.dom.LeaderboardModule;
import de.cyverix.app.common.dom.MapModule;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.MeetingModule;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.common.dom.SelfieModule;
import de.cyverix.app.common.dom.SocialModule;
import de.cyverix.app.common.dom.TextModule;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.dom.WebviewModule;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableLong;

import retrofit2.Call;
import retrofit2.Response;

/**
 * AppConfig implementation using SharedPreferences
 */
public class AppConfigSharedPrefsImpl implements AppConfig {
    /**
     * Preference keys; the meeting keys get the meeting id appended, so each meeting has its own
     * cached JSON and its own reload time.
     */
    public static final String KEY_GLOBAL_CONFIG = "globalConfig";
    public static final String KEY_GLOBAL_CONFIG_NEXT_RELOAD_TIME = "globalConfig.nextReloadTime";
    public static final String KEY_MEETING_CONFIG_PREFIX = "meetingConfig_";
    public static final String KEY_MEETING_CONFIG_NEXT_RELOAD_TIME_PREFIX = "meetingConfig.nextReloadTime_";
    /**
     * apiClient, sharedPrefs and gson are public so the generated members injector, which the
     * constructor triggers, can assign them.
     */
    public ApiClient apiClient;

    public SharedPreferences sharedPrefs;

    public Gson gson;

    /**
     * Requires the application to be a MikaApplication; injection runs here, so the object is
     * usable as soon as it is constructed.
     */
    public AppConfigSharedPrefsImpl(Application application) {
        ((MikaApplication) application).getComponent().inject(this);
    }

    @Override
    public GlobalConfig getGlobalConfig() {
        GlobalConfig globalConfig = null;
        String json = sharedPrefs.getString(KEY_GLOBAL_CONFIG, null);

        // A missing timestamp defaults to 1 ms after the epoch, which is always in the past, so a
        // first call with no stored time goes straight to a reload.
        MutableLong nextReloadTime = new MutableLong(sharedPrefs.getLong(KEY_GLOBAL_CONFIG_NEXT_RELOAD_TIME, 1l));
        Date nextReloadDate = new Date(nextReloadTime.getValue());
        Date currentDate = new Date();

        // Reload when nothing is cached or the stored reload time has passed; for example a stored
        // time of 12:00 read at 12:01 triggers a network call, while at 11:59 the cached JSON is
        // parsed.
        if (json == null || currentDate.after(nextReloadDate)) {
            globalConfig = updateGlobalConfig(json, nextReloadTime);
        } else {
            globalConfig = gson.fromJson(json, GlobalConfig.class);
            Log.v("RACEAPP-PRL-527", String.format("Reuse global config, next reload on '%s'", nextReloadDate));
        }

        // A null result means neither the network nor the cache produced a config, and callers
        // receive null.
        if (globalConfig != null) {
            // After a successful store, nextReloadTime.getValue() holds the new time; after a fallback it
            // still holds the old past time.
            globalConfig.setNextReloadTime(nextReloadTime.getValue());
        } else {
            Log.e("RACEAPP-PRL-527", "GlobalConfig is null");
        }
        return globalConfig;
    }

    @Override
    public MeetingConfig getMeetingConfig(String meetingId) {
        MeetingConfig meetingConfig = null;
        String json = sharedPrefs.getString(KEY_MEETING_CONFIG_PREFIX + meetingId, null);
        MutableLong nextReloadTime = new MutableLong(
                sharedPrefs.getLong(KEY_MEETING_CONFIG_NEXT_RELOAD_TIME_PREFIX + meetingId, 1l));
        Date nextReloadDate = new Date(nextReloadTime.getValue());
        Date currentDate = new Date();
        // Same cache rule as getGlobalConfig, applied with the keys of this meeting.
        if (json == null || currentDate.after(nextReloadDate)) {

            meetingConfig = updateMeetingConfig(meetingId, json, nextReloadTime);
        } else {
            meetingConfig = gson.fromJson(json, MeetingConfig.class);
            Log.v("RACEAPP-PRL-527", String.format("Reuse meeting config (%s), next reload on '%s'",
                    meetingId, nextReloadDate));
        }
        // Runs on every non-null result, whether fresh, cached or fallback, so the typed modules
        // are registered each time a config object is produced here.
        if (meetingConfig != null) {
            // Map aus Json Config iterieren und Liste der Module übergeben
            initModules(meetingConfig);
            meetingConfig.setNextReloadTime(nextReloadTime.getValue());
        }
        return meetingConfig;
    }

    /**
     * Downloads the global config and on success stores it, advancing nextReloadTime; any failure,
     * including an exception thrown while parsing or reading nested fields, falls through to the
     * cached JSON.
     */
    private GlobalConfig updateGlobalConfig(String cachedJson, MutableLong nextReloadTime) {
        Call<ResponseBody> apiCall = apiClient
                .getGlobalConfig("mtappConfigGlobal", AppConstants.PARAM_USER_LANG);
        String json = null;
        try {
            Response<ResponseBody> execute = apiCall.execute();
            // Only an HTTP 200 with a body counts; any other response leaves json null and leads
            // to the fallback.
            if (execute != null && execute.body() != null && execute.code() == 200) {
                json = execute.body().string();
            }

            if (StringUtils.isNotBlank(json)) {
                // The first parse only reads the available languages; the placeholder is then
                // replaced in the raw JSON and the text parsed again, so every string field sees
                // the substituted language.
                GlobalConfig gc = gson.fromJson(json, GlobalConfig.class);
                if (gc != null) {
                    json = replaceLangTemplate(gc.getGlobal().getLanguagesAvailable(), json);
                    if (json.contains("@lang@")) {
                        Log.w("RACEAPP-PRL-527",
                                "@lang@ in config detected... Some URL's (Assets / Feeds) might not "
                                        + "work!");
                    }
                    gc = gson.fromJson(json, GlobalConfig.class);
                    storeGlobalConfig(gc, nextReloadTime);
                    return gc;
                }
            }

        } catch (Exception e) {
            Log.e("RACEAPP-PRL-527", "Could not process response JSON; ExceptionMsg: " + e, e);
        }
        // Fallback to old data
        if (!StringUtils.isNotBlank(cachedJson)) {
            Log.e("RACEAPP-PRL-527", "No GlobalConfig available");
            return null;
        } else {
            Log.w("RACEAPP-PRL-527", "Could not load new GlobalConfig, reuse the old one");
            return gson.fromJson(cachedJson, GlobalConfig.class);
        }

    }

    /**
     * Same flow as updateGlobalConfig, plus a fallback to the server's default meeting config on
     * 404 and a merge of event definitions before storing.
     */
    private MeetingConfig updateMeetingConfig(String meetingId, String cachedJson,
            MutableLong nextReloadTime) {
        String json = null;
        Call<ResponseBody> meetingConfigApiCall = apiClient
                .getMeetingConfig(meetingId, "mtappConfigMeeting",
                        AppConstants.PARAM_USER_LANG);
        try {
            Response<ResponseBody> meetingConfigApiResponse = meetingConfigApiCall.execute();
            // Only a 404 switches to the default config; any other non-200 code goes straight to
            // the cache fallback.
            if (meetingConfigApiResponse != null
                    && meetingConfigApiResponse.code() == 404) { // not found
                Log.i("RACEAPP-PRL-527", String.format(
                        "No MeetingConfig found for meetingId '%s' try to use default meetingConfig",
                        meetingId));

                Call<ResponseBody> defaultMeetingConfigApiCall = apiClient
                        .getDefaultMeetingConfig("mtappConfigMeeting",
                                AppConstants.PARAM_USER_LANG);
                meetingConfigApiResponse = defaultMeetingConfigApiCall.execute();
            }

            if (meetingConfigApiResponse != null && meetingConfigApiResponse.body() != null
                    && meetingConfigApiResponse.code() == 200) {
                json = meetingConfigApiResponse.body().string();
            }

            if (StringUtils.isNotBlank(json)) {
                MeetingConfig mc = gson.fromJson(json, MeetingConfig.class);
                if (mc != null) {
                    json = replaceLangTemplate(mc.getGlobal().getLanguagesAvailable(), json);
                    if (json.contains("@lang@")) {
                        Log.w("RACEAPP-PRL-527",
                                "@lang@ in config detected... Some URL's (Assets / Feeds) might not "
                                        + "work!");
                    }
                    mc = gson.fromJson(json, MeetingConfig.class);
                    // Event definitions are merged into mc before it is serialized and stored; a
                    // failure there is logged inside initEventDefinition and does not stop the
                    // store.
                    initEventDefinition(meetingId, mc);
                    storeMeetingConfig(mc, meetingId, nextReloadTime);
                    return mc;
                }
            }

        } catch (Exception e) {
            Log.e("RACEAPP-PRL-527", "Could not process response JSON; ExceptionMsg: " + e, e);
        }

        // Fallback to old data
        if (!StringUtils.isNotBlank(cachedJson)) {
            Log.e("RACEAPP-PRL-527", "No MeetingConfig '" + meetingId + "' available");
            return null;
        } else {
            Log.w("RACEAPP-PRL-527", "Could not load new MeetingConfig, reuse the old one");
            return gson.fromJson(cachedJson, MeetingConfig.class);
        }
    }

    /**
     * Serializes the config, applies the language substitution once more, then writes JSON and
     * reload time through one editor.
     */
    private void storeGlobalConfig(GlobalConfig gc, MutableLong nextReloadTime) {
        String globalConfigJson = gson.toJson(gc);

        globalConfigJson = replaceLangTemplate(gc.getGlobal().getLanguagesAvailable(), globalConfigJson);
        if (globalConfigJson.contains("@lang@")) {
            Log.w("RACEAPP-PRL-527",
                    "@lang@ in config detected... Some URL's (Assets / Feeds) might not work!");
        }


        SharedPreferences.Editor spEdit = sharedPrefs.edit();

        spEdit.putString(KEY_GLOBAL_CONFIG, globalConfigJson);

        // The interval is in seconds: for example 300 becomes 300000 ms, putting the next reload
        // five minutes from now.
        long updateInterval = gc.getGlobal().getUpdateInterval() * 1000; // in ms;
        Date nextUpdate = new Date(System.currentTimeMillis() + updateInterval);
        // Writing through the MutableLong passes the new time back to the getter, which copies it
        // onto the returned config.
        nextReloadTime.setValue(nextUpdate.getTime());
        spEdit.putLong(KEY_GLOBAL_CONFIG_NEXT_RELOAD_TIME, nextReloadTime.getValue());

        // commit() writes synchronously, so both values are persisted before this method returns.
        spEdit.commit();
        Log.d("RACEAPP-PRL-527", String.format("Stored global config, next reload on '%s'", nextUpdate));
        Log.v("RACEAPP-PRL-527", String.format("Stored global config: '%s'", globalConfigJson));
    }

    /**
     * Mirror of storeGlobalConfig using the per-meeting keys.
     */
    private void storeMeetingConfig(MeetingConfig mc, String meetingId, MutableLong nextReloadTime) {
        String meetingConfigJson = gson.toJson(mc);


        meetingConfigJson = replaceLangTemplate(mc.getGlobal().getLanguagesAvailable(), meetingConfigJson);
        if (meetingConfigJson.contains("@lang@")) {
            Log.w("RACEAPP-PRL-527",
                    "@lang@ in config detected... Some URL's (Assets / Feeds) might not work!");
        }

        SharedPreferences.Editor spEdit = sharedPrefs.edit();
        spEdit.putString(KEY_MEETING_CONFIG_PREFIX + meetingId, meetingConfigJson);

        long updateInterval = mc.getGlobal().getUpdateInterval() * 1000; // in ms;
        Date nextUpdate = new Date(System.currentTimeMillis() + updateInterval);
        nextReloadTime.setValue(nextUpdate.getTime());
        spEdit.putLong(KEY_MEETING_CONFIG_NEXT_RELOAD_TIME_PREFIX + meetingId, nextReloadTime.getValue());

        spEdit.commit();
        Log.d("RACEAPP-PRL-527", String.format("Stored meeting config, next reload on '%s'", nextUpdate));
        Log.v("RACEAPP-PRL-527", String.format("Stored meeting config: '%s'", meetingConfigJson));
    }

    private String replaceLangTemplate(List<String> languagesAvailable, String jsonMsg) {
        if (languagesAvailable.size() > 0) {
            for (String lang : languagesAvailable) {
                Locale appLocale = new Locale(lang);
                // Both sides are reduced to bare language codes, so a region or variant in the
                // device locale does not prevent a match.
                Locale defaultLocal = new Locale(Locale.getDefault().getLanguage());
                if (defaultLocal.getLanguage().equals(appLocale.getLanguage())) {
                    jsonMsg = jsonMsg.replace("@lang@", lang);
                }
            }
            jsonMsg = jsonMsg.replace("@lang@", languagesAvailable.get(0));
        } else {
            Log.w("RACEAPP-PRL-527", "languagesAvailable does not contain any language");
        }
        return jsonMsg;
    }

    /**
     * Fetches the meeting's event definitions and merges them into the config's events map; a
     * non-200 response, a missing events map or any exception is only logged, leaving the config
     * as it was.
     */
    private void initEventDefinition(String meetingId, MeetingConfig meetingConfig) {
        Log.v("RACEAPP-PRL-527", String.format("Start initEventDefinition for %s", meetingId));
        try {
            Response<ResponseBody> response = apiClient.getEventDefinition(meetingId).execute();
            String json = null;
            if (response != null && response.body() != null && response.code() == 200) {
                json = response.body().string();
                EventDefinitions eventDefinitions = gson.fromJson(json, EventDefinitions.class);
                if (eventDefinitions != null && eventDefinitions.getEvents() != null &&
                        meetingConfig.getGlobal() != null &&
                        meetingConfig.getGlobal().getEvents() != null) {
                    mergeEventDefinitions(meetingConfig.getGlobal().getEvents(), eventDefinitions);
                }
            } else {
                Log.e("RACEAPP-PRL-527", String.format(
                        "Could not init EventDefinition for meetingId: %s ; Response code: %s",
                        meetingId, response != null ? "" + response.code() : "null"));
            }
        } catch (Exception e) {
            Log.e("RACEAPP-PRL-527", String
                    .format("Could not init EventDefinition for meetingId: %s; ExceptionMsg: %s",
                            meetingId, e), e);
        }

    }

    /**
     * Requires a _default entry in events. Each definition, in server order, is matched to an
     * event by key or gets a new one built from the default's assets and colors and the
     * definition's name; every matched event receives its key, definition and a sort order equal
     * to its position. Example: definitions [10k, half] with events {_default, half} create 10k
     * with order 0 and give half order 1. Configured events without a definition stay untouched.
     */
    private void mergeEventDefinitions(Map<String, Event> events,
            EventDefinitions eventDefinitions) {
        Log.v("RACEAPP-PRL-527", "Start mergeEventData");
        String defaultEventKey = "_default";
        Event defaultEvent = events.get(defaultEventKey);
        if (defaultEvent != null) {
            int cnt = 0;
            for (EventDefinition ed : eventDefinitions.getEvents()) {
                Event event = events.get(ed.getKey());
                boolean isCreated = false;
                if (event == null) {
                    event = new Event(defaultEvent.getAssets(), defaultEvent.getColors(),
                            ed.getNameText());
                    isCreated = true;
                    events.put(ed.getKey(), event);
                }
                Log.d("RACEAPP-PRL-527", String.format("EventDefinition(%s): key='%s' name='%s'", isCreated,
                        ed.getKey(), event.getName()));
                event.setEventKey(ed.getKey());
                event.setEventDefinition(ed);
                event.setSortOrder(cnt);
                cnt++;
            }
            // The template entry is dropped after use, so it never appears as an event.
            events.remove(defaultEventKey);
        } else {
            Log.w("RACEAPP-PRL-527", "Default event is not defined");
        }
    }

    /**
     * Turns each raw module map into a typed MeetingModule chosen by its type field and registers
     * it under its map key.
     */
    private void initModules(MeetingConfig meetingConfig) {
        Map<String, Object> modules = meetingConfig.getModules();
        for (Map.Entry<String, Object> entry : modules.entrySet()) {
            MeetingModule meetingModule = null;
            String id = entry.getKey();
            String type = (String) (((Map) entry.getValue()).get("type"));

            try {
                // Reserializing the generic map to JSON lets Gson bind it to the concrete module
                // class.
                String jsonSingleModule = gson.toJson(entry.getValue());
                switch (type) {
                    case "news":
                        meetingModule = gson.fromJson(jsonSingleModule, NewsModule.class);
                        break;
                    case "photosharing":
                        meetingModule = gson.fromJson(jsonSingleModule, SelfieModule.class);
                        break;
                    case "leaderboard":
                        meetingModule = gson.fromJson(jsonSingleModule, LeaderboardModule.class);
                        break;
                    case "map":
                        meetingModule = gson.fromJson(jsonSingleModule, MapModule.class);
                        break;
                    case "social":
                        meetingModule = gson.fromJson(jsonSingleModule, SocialModule.class);
                        break;
                    case "favorites":
                        meetingModule = gson.fromJson(jsonSingleModule, FavoritesModule.class);
                        break;
                    case "image":
                        meetingModule = gson.fromJson(jsonSingleModule, ImageModule.class);
                        break;
                    case "text":
                        meetingModule = gson.fromJson(jsonSingleModule, TextModule.class);
                        break;
                    case "tracking":
                        meetingModule = gson.fromJson(jsonSingleModule, TrackingModule.class);
                        break;
                    case "webview":
                        meetingModule = gson.fromJson(jsonSingleModule, WebviewModule.class);
                        break;
                    // Unknown types are skipped without registering anything for that key.
                    default:
                        Log.w("RACEAPP-PRL-527", "Could not deserialize module with type: " + type);
                        continue;
                }
                meetingConfig.registerModule(id, meetingModule);
            } catch (RuntimeException e) {
                Log.e("RACEAPP-PRL-527", String
                        .format("Could not init JSON module: %s; ExceptionMsg: %s", id, e), e);
            }


        }
    }

}
