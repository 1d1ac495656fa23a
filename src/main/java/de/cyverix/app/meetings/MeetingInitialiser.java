/*
 * Prepares one meeting for use: it looks up the meeting's configuration through the application,
 * registers it as the current meeting, then pre-fetches the assets the configuration names. Assets
 * are fetched for each available module that has a matching entry, for every event, and for the
 * athlete-detail and home screens when present. initMeeting is the only entry point and performs
 * the fetches itself; the meeting list calls it from a background task.
 */
package de.cyverix.app.meetings;

import android.content.Context;
import android.util.Log;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.MeetingModule;

import java.util.List;

public class MeetingInitialiser {

    public final MikaApplication application;
    /**
     * Passed to AppUtils.fetchAssets as the context for every fetch.
     */
    public final Context activityContext;

    public MeetingInitialiser(final MikaApplication application, final Context activityContext) {
        this.application = application;
        this.activityContext = activityContext;
    }

    /**
     * Precondition: meetingConfig.getGlobal() must be non-null, which initMeeting checks before
     * calling; only the module list and the config are null-checked here.
     */
    private void initAssetCache(List<String> availableModuleNames, MeetingConfig meetingConfig) {
        if (availableModuleNames == null || meetingConfig == null) {
            return;
        }

        for (String module : availableModuleNames) {
            // Each module is fetched inside its own try, so a failing module is logged and the
            // loop moves on to the next; names without a matching module are skipped silently.
            try {
                MeetingModule meetingModule = meetingConfig.getModuleByName(module);
                if (meetingModule != null) {
                    AppUtils.fetchAssets(activityContext, meetingModule.getAssets());
                }
            } catch (Exception e) {
                Log.w("MIKA-PRL-527", String.format("Could not cache assets for module '%s'", module));
            }
        }

        // Pre-cache assets for all events
        if (meetingConfig.getGlobal().getEvents() != null) {
            // Unlike the module loop, fetches from here on are not wrapped in a try, so an
            // exception leaves initMeeting instead of being logged.
            for (Event event : meetingConfig.getGlobal().getEvents().values()) {
                AppUtils.fetchAssets(activityContext, event.getAssets());
            }
        }

        // Pre-cache screen assets
        if (meetingConfig.getGlobal().getScreenAthleteDetail() != null) {
            AppUtils.fetchAssets(activityContext, meetingConfig.getGlobal().getScreenAthleteDetail().getAssets());
        }

        if (meetingConfig.getGlobal().getScreenHome() != null) {
            AppUtils.fetchAssets(activityContext, meetingConfig.getGlobal().getScreenHome().getAssets());
        }
    }

    /**
     * Load a meeting configuration and initialize relevant Components for the application.
     *
     * @param meetingId ID of the meeting.
     * @return True if the configuration was successfully loaded and initialized, False otherwise.
     */
    public boolean initMeeting(final String meetingId) {
        Log.v("MIKA-PRL-527", String.format("MeetingInitialiser#initMeeting: '%s'", meetingId));

        final MeetingConfig meetingConfig = application.getMeetingConfig(meetingId);

        if (meetingConfig == null || meetingConfig.getGlobal() == null) {
            Log.e("MIKA-PRL-527", "Could not initialize MeetingConfig: " + meetingId);
            return false;
        }

        // Registration happens before the asset fetches, so the application already holds this
        // meeting while they run.
        application.initMeetingId(meetingId, meetingConfig);

        initAssetCache(meetingConfig.getGlobal().getModulesAvailable(), meetingConfig);

        return true;
    }

}
