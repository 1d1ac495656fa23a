/*
 * Fetches one page of leaders for an event, split, sex and age group on a background thread and
 * passes the parsed Leaders to a loader on the UI thread. doInBackground reads seven positional
 * strings, fills in defaults for a missing event key, split key, offset and limit, and sends one
 * request. A non-200 response, an empty body or an exception is logged and yields null, and
 * onPostExecute passes that null to the loader unchanged.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.leaderboard.dom.Leaders;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * AsyncTask to load {@link Leaders}s for a selected
 * event within a meeting
 *
 * @see Leaders
 */
public class LeaderAsyncTask extends AsyncTask<String, Void, Leaders> {

    public interface LeaderLoader {
        /**
         * Receives null when the request failed, so callers must check for it.
         */
        void onLeaderLoaded(Leaders leaders);
    }

    @Inject
    public ApiClient apiClient;

    @Inject
    public Gson gson;

    public final LeaderLoader leaderLoader;

    public LeaderAsyncTask(Activity activity, LeaderLoader leaderLoader) {
        this.leaderLoader = leaderLoader;
        MikaApplication application = (MikaApplication) activity.getApplication();
        application.getComponent().inject(this);
    }


    @Override
    public Leaders doInBackground(String... params) {
        String meetingId = params[0];
        // A null event or split key is sent as the literal text "undefined" instead of null.
        String eventKey = params[1] != null ? params[1] : "undefined";
        String splitKey = params[2] != null ? params[2] : "undefined";
        String sex = params[3];
        String ageGroupKey = params[4];
        // A missing or non-numeric offset becomes 0, and the same kind of limit becomes 20; for
        // example, a limit of "abc" requests 20 entries.
        int offset = extractInt(params[5], 0);
        int limit = extractInt(params[6], 20);

        Log.d("MIKA-PRL-527", String.format("Load Leaders for meetingId='%s'; eventKey='%s'; splitKey='%s', sex='%s'; ageGroupKey='%s'", meetingId, eventKey, splitKey, sex, ageGroupKey));

        try {
            Response<ResponseBody> response = this.apiClient.getLeader(meetingId, eventKey, splitKey, sex, ageGroupKey, offset, limit, AppConstants.PARAM_USER_LANG).execute();
            if (response != null && response.body() != null && response.raw().code() == 200) {
                String body = response.body().string();
                return this.gson.fromJson(body, Leaders.class);
            } else {
                Log.w("MIKA-PRL-527", String.format("Could not process Get-Leaders for meetingId: %s and eventKey: %s and splitKey='%s' and sex='%s'; Response code: %s", meetingId, eventKey, splitKey, sex, response != null ? "" + response.raw().code() : "null"));
            }
        } catch (Exception e) {
            Log.e("MIKA-PRL-527", String.format("Could not process Get-Leaders for meetingId: %s and eventKey: %s and splitKey='%s' and sex='%s'; ExceptionMsg: %s", meetingId, eventKey, splitKey, sex, e), e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Leaders leaders) {
        this.leaderLoader.onLeaderLoaded(leaders);
    }

    /**
     * Integer.valueOf throws NumberFormatException for null, non-digit or out-of-range text, and
     * that exception is caught here as a RuntimeException; for example, "15" returns 15 and null
     * returns defaultValue.
     */
    private int extractInt(String stringInt, int defaultValue) {
        try {
            return Integer.valueOf(stringInt);
        } catch (RuntimeException e) {
            Log.d("MIKA-PRL-527", "Could not parse stringInt: " + stringInt);
            return defaultValue;
        }
    }
}
