/*
 * Loads the global configuration and the meeting list off the main thread when an app link names a
 * meeting other than the current one. It then decides where AppLinkActivity should go. The
 * constructor injects the API client, Gson and version info before doInBackground runs.
 * doInBackground caches assets, sets up analytics, initialises the linked meeting (or the only
 * one) and returns a three-state result. onPostExecute turns that result, plus a minimum-build
 * check, into one of the activity's navigation or error methods.
 */
package de.cyverix.app.home.task

import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log

import com.google.android.gms.analytics.HitBuilders
import com.google.gson.Gson

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.ApiClient
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.VersionInfo
import de.cyverix.app.common.dom.GlobalConfig
import de.cyverix.app.common.dom.Meetings
import de.cyverix.app.common.storage.api.SettingsStorage
import de.cyverix.app.common.task.api.MeetingsAsyncTask
import de.cyverix.app.home.AppLinkActivity
import de.cyverix.app.meetings.MeetingInitialiser
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl

import io.realm.Realm

import javax.inject.Inject

import org.apache.commons.lang3.StringUtils

class AppInitialisationFromDeepLinkAsyncTask(private val caller: AppLinkActivity,
                                private val deepLinkMeetingId: String?) : AsyncTask<Void, Void,
        Boolean?>() {
    private val application: MikaApplication
    @Inject
    lateinit var apiClient: ApiClient
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var versionInfo: VersionInfo

    /**
     * Returns the link's meeting id, in the link's own casing, when it matches a loaded meeting
     * ignoring case; otherwise it returns whatever application.meetingId holds. Example: with
     * meetings A and B, link id "b" gives "b", while "C" is logged and ignored. A blank link id or
     * a null list also falls back.
     */
    private fun getSelectedMeetingId(meetings: Meetings?): String? {
        var selectedMeetingId: String? = application.meetingId
        if (StringUtils.isNotBlank(deepLinkMeetingId) && meetings != null && meetings.meetings != null) {
            var ignoredMeetingId = true
            for (meeting in meetings.meetings) {
                if (deepLinkMeetingId.equals(meeting.idMeeting, ignoreCase = true)) {
                    selectedMeetingId = deepLinkMeetingId
                    ignoredMeetingId = false
                    break
                }
            }
            if (ignoredMeetingId) {
                Log.w("MIKA-PRL-527", String.format("Ignoring Deep Link MeetingId: %s", deepLinkMeetingId))
            }
        }
        return selectedMeetingId
    }

    /**
     * A null config does nothing; a config without a global section throws, and doInBackground
     * catches that.
     */
    private fun initAssetCache(context: Context, globalConfig: GlobalConfig?) {
        if (globalConfig == null) {
            return
        }
        val global = globalConfig.global!!
        AppUtils.fetchAssets(context, global.assets)
        val screenMenu = global.screenMenu
        if (screenMenu != null) {
            AppUtils.fetchAssets(context, screenMenu.assets)
        }
        val screenSettings = global.screenSettings
        if (screenSettings != null) {
            AppUtils.fetchAssets(context, screenSettings.assets)
        }
    }

    /**
     * Reads application.useGA, so setUseGA must run first. &ec, &ea and &el are the Measurement
     * Protocol keys for event category, action and label.
     */
    private fun initGoogleAnalytics(settingsStorage: SettingsStorage) {
        val versionInfoText = versionInfo.versionInfo
        Log.d("MIKA-PRL-527", String.format("Starting up %s", versionInfoText))
        if (application.useGA) {
            val tracker = application.defaultTracker
            run {
                val builder = HitBuilders.EventBuilder()
                builder.set("&ec", "Action")
                builder.set("&ea", "Start Up")
                builder.set("&el", settingsStorage.gaUUID)
                tracker.send(builder.build())
            }
            run {
                val builder = HitBuilders.EventBuilder()
                builder.set("&ec", "Action")
                builder.set("&ea", "Version")
                builder.set("&el", versionInfoText)
                tracker.send(builder.build())
            }
        }
    }

    /**
     * Returns false when a meeting was initialised and true when the user must choose (several
     * meetings, or an empty list). It returns null after any exception, or when no id was usable
     * and no meeting list came back. Example: with no usable id, [A] initialises A and returns
     * false, while [A, B] returns true.
     */
    override fun doInBackground(vararg params: Void): Boolean? {
        val meetingInitialiser = MeetingInitialiser(application, caller)
        // A Realm instance belongs to the thread that opened it, so it is opened here on the
        // worker thread and closed in finally, on failure too.
        val realm = Realm.getDefaultInstance()
        val settingsStorage = SettingsStorageRealmImpl(realm)
        // null means no meeting configuration could be loaded
        var needMeetingSelection: Boolean? = null
        try {
            val globalConfig = application.getGlobalConfig()
            initAssetCache(caller, globalConfig)
            val global = globalConfig.global!!
            val useGA = global.useGA
            application.setUseGA(useGA != null && useGA)
            initGoogleAnalytics(settingsStorage)
            // Runs before getSelectedMeetingId, which falls back to application.meetingId.
            application.initDefaultMeetingId(global.referenceMeeting)
            val meetings = MeetingsAsyncTask.loadAllMeetings(apiClient, gson)
            val selectedMeetingId = getSelectedMeetingId(meetings)
            if (StringUtils.isNotBlank(selectedMeetingId)) {
                Log.d("MIKA-PRL-527", String.format("AppInitialisationAsyncTask selectedMeetingId: '%s'", selectedMeetingId))
                meetingInitialiser.initMeeting(selectedMeetingId!!)
                needMeetingSelection = false
            } else if (meetings != null && meetings.meetings != null) {
                if (meetings.meetings.size == 1) {
                    val idMeeting = meetings.meetings[0].idMeeting
                    Log.d("MIKA-PRL-527", String.format("AppInitialisationAsyncTask idMeeting: '%s'", idMeeting))
                    if (idMeeting != null) {
                        meetingInitialiser.initMeeting(idMeeting)
                    }
                    // Set to false even when the single meeting has no id, so the activity still
                    // takes the single-meeting path.
                    needMeetingSelection = false
                } else {
                    needMeetingSelection = true
                }
            }
            // Stored only when no exception occurred above; otherwise the previous value stays.
            settingsStorage.multiMeetingsMode = meetings != null && meetings.meetings != null && meetings.meetings.size > 1
        } catch (e: Exception) {
            Log.e("MIKA-PRL-527", "Seems we have no internet connection: $e", e)
        } finally {
            realm.close()
        }
        return needMeetingSelection
    }

    override fun onPostExecute(needMeetingSelection: Boolean?) {
        // Runs on the main thread, so it can show dialogs and start activities through caller.
        if (needMeetingSelection == null) {
            Log.e("MIKA-PRL-527", "No Meeting Config is available")
            caller.notifyAndExit()
            return
        }
        val globalConfig = application.globalConfig
        val compatibility = globalConfig.compatibility
        if (compatibility == null) {
            Log.e("MIKA-PRL-527", "No compatibility information found, need to load updated configuration.")
            caller.notifyAndExit()
            return
        }
        val minSupportedBuildValue = compatibility.minSupportedBuild
        try {
            // A null value becomes "", which fails to parse like any non-number, so the config is
            // then treated as compatible. Example: "120" with versionCode 118 shows the version
            // dialog, while "118" or "abc" continues.
            val minSupportedBuild = minSupportedBuildValue.orEmpty().toInt()
            val versionCode = application.packageManager.getPackageInfo(application.packageName, 0).versionCode
            if (versionCode < minSupportedBuild) {
                caller.notifyVersionAndExit()
                return
            }
        } catch (e: NumberFormatException) {
            Log.d("MIKA-PRL-527", String.format("Could not parse minSupportedBuild '%s', assuming config is compatible with all builds.", minSupportedBuildValue))
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("MIKA-PRL-527", "Could not read app versionCode.")
        }
        // true opens the meeting list; false opens the screen the link names, through
        // createIntent.
        if (needMeetingSelection) {
            caller.showMeetingsActivity()
        } else {
            caller.showSingleMeetingActivity()
        }
    }

    /**
     * Runs at construction, so the injected fields are set before executeOnExecutor starts
     * doInBackground.
     */
    init {
        Log.d("MIKA-PRL-527", String.format("AppInitialisationAsyncTask for deepLinkMeetingId: '%s'", deepLinkMeetingId))
        application = caller.application as MikaApplication
        application.component.inject(this)
    }
}
