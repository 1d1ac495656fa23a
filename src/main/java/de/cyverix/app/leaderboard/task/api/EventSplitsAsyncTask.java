/*
 * Fetches the split configurations of one event on a background thread and hands them to a loader
 * on the UI thread. doInBackground sends a single request, parses a 200 response with a body into
 * EventSplits, and returns null for any other response or exception. onPostExecute then always
 * gives the loader a non-null list, which is empty whenever loading failed or no configs were
 * present.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.leaderboard.dom.EventSplitConfig;
import de.cyverix.app.leaderboard.dom.EventSplits;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * AsyncTask to load {@link EventSplitConfig}s for a selected
 * event within a meeting
 *
 * @see EventSplitConfig
 */
public class EventSplitsAsyncTask extends AsyncTask<String, Void, EventSplits> {

    /**
     * Receives an empty list both on failure and when the event has no splits, so the two cases
     * look the same to the caller.
     */
    public interface EventSplitsLoader {
        void onEventSplitsLoaded(List<EventSplitConfig> eventSplitConfigs);
    }

    @Inject
    public ApiClient apiClient;

    @Inject
    public Gson gson;

    public final EventSplitsLoader eventSplitsLoader;

    public EventSplitsAsyncTask(Activity activity, EventSplitsLoader eventSplitsLoader) {
        this.eventSplitsLoader = eventSplitsLoader;
        MikaApplication application = (MikaApplication) activity.getApplication();
        application.getComponent().inject(this);
    }

    @Override
    public EventSplits doInBackground(String... params) {
        // execute must get at least four strings in the order meetingId, eventKey, sex,
        // ageGroupKey; with fewer, this read throws outside the try and is not caught.
        String meetingId = params[0];
        String eventKey = params[1];
        String sex = params[2];
        String ageGroupKey = params[3];

        Log.d("MIKA-PRL-527", String.format("Load EventSplits for meetingId='%s'; eventKey='%s'; sex='%s'; ageGroupKey='%s'", meetingId, eventKey, sex, ageGroupKey));
        try {
            Response<ResponseBody> response = this.apiClient.getEventSplits(meetingId, eventKey, sex, ageGroupKey, AppConstants.PARAM_USER_LANG).execute();
            if (response != null && response.body() != null && response.raw().code() == 200) {
                String body = response.body().string();
                // The task result is whatever Gson parses, which may still hold a null config
                // list; onPostExecute checks for that.
                return this.gson.fromJson(body, EventSplits.class);
            } else {
                Log.w("MIKA-PRL-527", String.format("Could not process Get-EventSplits for meetingId: %s and eventKey: %s; Response code: %s", meetingId, eventKey, response != null ? "" + response.raw().code() : "null"));
            }
        } catch (Exception e) {
            Log.e("MIKA-PRL-527", String.format("Could not process Get-EventSplits for meetingId: %s and eventKey: %s; ExceptionMsg: %s", meetingId, eventKey, e), e);
        }
        return null;
    }

    @Override
    public void onPostExecute(EventSplits eventSplits) {
        if (eventSplits != null && eventSplits.getSplitConfigs() != null) {
            this.eventSplitsLoader.onEventSplitsLoaded(eventSplits.getSplitConfigs());
        } else {
            // Replaces a null result with an empty list, so the loader never gets null.
            this.eventSplitsLoader.onEventSplitsLoaded(Collections.<EventSplitConfig>emptyList());
        }
    }
}
