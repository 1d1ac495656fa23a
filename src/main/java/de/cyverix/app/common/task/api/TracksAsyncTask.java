/*
 * Fetches a meeting's tracks off the UI thread and hands the parsed result to a listener. The
 * constructor injects apiClient and gson through the application's component, so both are set
 * before execute is called. doInBackground runs the getTracks call synchronously and parses a 200
 * body with Gson into Tracks. Any other response, or any exception, yields null. onPostExecute
 * then passes that result, null included, to the TrackLoader on the UI thread.
 */
package de.cyverix.app.common.task.api;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import javax.inject.Inject;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.map.dom.Tracks;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public class TracksAsyncTask extends AsyncTask<String, Void, Tracks> {

    public final TrackLoader trackLoader;

    @Inject
    public ApiClient apiClient;

    @Inject
    public Gson gson;

    public TracksAsyncTask(TrackLoader trackLoader, MikaApplication application) {
        this.trackLoader = trackLoader;
        application.getComponent().inject(this);
    }

    @Override
    public Tracks doInBackground(String... strings) {
        // Needs at least two arguments, meeting id first; fewer fail here, outside the try below.
        final String meetingId = strings[0];
        String trackId = strings[1];

        // If StringUtils.isBlank holds for the track id, the literal text "null" is sent in its place.
        if ( StringUtils.isBlank(trackId) ) {
            trackId = "null";
        }

        Log.d("MIKA-PRL-527",  String.format("Load Tracks for trackId: %s", trackId));

        try {
            Call<ResponseBody> tracksCall = apiClient.getTracks(meetingId, trackId, AppConstants.PARAM_USER_LANG);
            // execute blocks this background thread until the response arrives, and network
            // failures surface as exceptions caught below.
            Response<ResponseBody> trackResponse = tracksCall.execute();

            String responseData;
            if (trackResponse != null && trackResponse.body() != null && trackResponse.raw().code() == 200) {
                responseData = trackResponse.body().string();
                return gson.fromJson(responseData, Tracks.class);
            } else {
                Log.w("MIKA-PRL-527", String.format("Could not process Get-Tracks for trackId: %s and meetingId: %s ; Response code: %s", trackId, meetingId,
                        (trackResponse != null ? "" + trackResponse.raw().code() : "null")));
                return null;
            }
        } catch (Exception ex) {
            Log.e("MIKA-PRL-527", String.format("Could not process Get-Tracks for trackId: %s and meetingId: %s; ExceptionMsg: %s", trackId, meetingId, ex), ex);
            return null;
        }
    }

    @Override
    public void onPostExecute(Tracks tracks) {
        trackLoader.onTracksLoaded(tracks);
    }

    public interface TrackLoader {
        void onTracksLoaded(Tracks tracks);
    }

}
