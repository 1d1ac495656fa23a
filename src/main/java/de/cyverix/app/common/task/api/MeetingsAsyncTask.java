/*
 * Requests a meeting list filtered by a query and a date range, and returns it as Meetings. As an
 * AsyncTask it parses its three string params in the background, calls the static loadMeetings,
 * and passes the outcome, including null, to the MeetingsLoader on the main thread.
 * loadAllMeetings and loadMeetings can also be called directly with an ApiClient and Gson for a
 * synchronous request.
 */
package de.cyverix.app.common.task.api;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.dom.Meetings;


import java.io.InterruptedIOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class MeetingsAsyncTask extends AsyncTask<String, Void, Meetings> {

    private static final String TAG = "MIKA-PRL-527";

    @Inject public ApiClient apiClient;
    @Inject public Gson gson;

    public final MeetingsLoader meetingsLoader;
    /**
     * Expects a numeric zone offset such as +0100 at the end. Each task owns its own instance and
     * uses it only in doInBackground.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    public interface MeetingsLoader {
        void onMeetingsLoaded(Meetings meetings);
    }

    public MeetingsAsyncTask(MeetingsLoader meetingsLoader, MikaApplication application) {
        this.meetingsLoader = meetingsLoader;
        application.getComponent().inject(this);
    }

    @Override
    public Meetings doInBackground(String... params) {
        // Requires at least three params, in the order query, from and to; fewer throw
        // ArrayIndexOutOfBoundsException on the background thread.
        String queryParam = params[0];
        String fromDate = params[1];
        String toDate = params[2];

        Date from = toDate(fromDate);
        Date to = toDate(toDate);

        return loadMeetings(apiClient, gson, queryParam, from, to);
    }

    @Override
    public void onPostExecute(final Meetings meetings) {
        // Null results are forwarded too, so the loader must handle a failed request.
        meetingsLoader.onMeetingsLoaded(meetings);
    }

    private Date toDate(String dateStr) {
        Date date = null;
        try {

            // Blank strings and strings that fail to parse both give null, so that bound is sent
            // to the API as null.
            if(StringUtils.isNotBlank(dateStr)) {
                date = dateFormat.parse(dateStr);
            }

        } catch (ParseException ex) {
            Log.w(TAG, "Could not extract date from string: " + dateStr);
        }
        return date;
    }

    /**
     * Sends null for the query and for both date bounds.
     */
    public static Meetings loadAllMeetings(ApiClient apiClient, Gson gson) {
        String queryParam = null;
        Date fromDate = null;
        Date toDate = null;

        return loadMeetings(apiClient, gson, queryParam, fromDate, toDate);
    }

    public static Meetings loadMeetings(ApiClient apiClient, Gson gson, String queryParam, Date fromDate, Date toDate) {
        try {
            Response<ResponseBody> response = apiClient.getMeetingList(queryParam, fromDate, toDate).execute();

            // Success needs HTTP 200 and a body; the parsed Meetings is returned as Gson gives it,
            // which may be null for an empty body.
            if (response != null && response.body() != null && response.code() == 200) {
                String result = response.body().string();

                Meetings meetings = gson.fromJson(result, Meetings.class);
                return meetings;
            }

            String responseCode;
            if (response != null) {
                responseCode = "" + response.code();
            } else {
                responseCode = "null";
            }

            Log.w(TAG, String.format("Could not process Get-Meetings for queryParam: %s ; Response code: %s", queryParam, responseCode));

        } catch (InterruptedIOException e){
            Log.d(TAG, "Get-Meetings interrupted/cancelled");
        } catch (Exception ex) {
            Log.e(TAG, String.format("Could not process Get-Meetings for queryParam: %s; ExceptionMsg: %s", queryParam, ex), ex);
        }

        return null;
    }
}
