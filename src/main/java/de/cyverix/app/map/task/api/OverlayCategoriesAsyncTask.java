/*
 * Fetches a meeting's overlay categories on AsyncTask's background thread. The JSON response is
 * parsed with Gson into MapOverlayCategories, and the resulting list is passed to
 * OverlayCategoryLoader on the main thread. The dependencies are injected in the constructor
 * through the application component. Every failure leads to the loader receiving an empty list,
 * never null.
 */
package de.cyverix.app.map.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.map.dom.MapOverlayCategories;
import de.cyverix.app.map.dom.OverlayCategory;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OverlayCategoriesAsyncTask extends AsyncTask<String, Void, List<OverlayCategory>> {

    @Inject public ApiClient apiClient;
    @Inject public Gson gson;

    public final OverlayCategoryLoader loader;

    public OverlayCategoriesAsyncTask(Activity activity, OverlayCategoryLoader loader) {
        this.loader = loader;

        ((MikaApplication)(activity.getApplication())).getComponent().inject(this);
    }

    @Override
    public List<OverlayCategory> doInBackground(String... params) {
        // Only the first parameter is used. It must be present, because it is read outside the try
        // block.
        final String meetingId = params[0];

        try {
            Response<ResponseBody> response = apiClient.getMapOverlayCategories(meetingId, AppConstants.PARAM_USER_LANG).execute();

            // Any status other than 200, a null response or a null body is logged and ends in
            // null.
            if (response == null || response.body() == null || response.raw().code() != 200) {
                Log.w("RACEAPP-PRL-527", String.format("Could not process Get-OverlayCategories for meetingId: %s ; Response code: %s", meetingId, response != null ? "" + response.raw().code() : "null"));

            } else {

                String responseData = response.body().string();

                MapOverlayCategories overlayCategories = gson.fromJson(responseData, MapOverlayCategories.class);
                // Only the wrapper object is null-checked. If it holds a null list, that null is
                // returned, and onPostExecute still turns it into an empty list.
                if (overlayCategories != null) {
                    return overlayCategories.getOverlayCategories();

                } else {
                    Log.i("RACEAPP-PRL-527", "Splits OverlayCategories contains no data");
                }

            }

        } catch (Exception e) {
            Log.e("RACEAPP-PRL-527", String.format("Could not process Get-OverlayCategories for meetingId: %s; ExceptionMsg: %s", meetingId, e), e);
        }

        return null;
    }

    @Override
    public void onPostExecute(List<OverlayCategory> categories) {
        if (categories != null) {
            loader.onOverlayCategoryLoaded(categories);

        } else {
            // The loader cannot distinguish a failed request from a meeting that has no
            // categories, because both arrive as an empty list.
            loader.onOverlayCategoryLoaded(Collections.<OverlayCategory>emptyList());
        }
    }

    public interface OverlayCategoryLoader {
        void onOverlayCategoryLoaded(List<OverlayCategory> categories);
    }




}
