/*
 * Fetches the map overlays for one meeting and category on AsyncTask's background thread. The JSON
 * response is parsed with Gson into Overlays, and the list is packed into OverlayLoaderData
 * together with the category id and two flags echoed from the call parameters. onPostExecute then
 * hands the result to the OverlayLoader on the main thread. The ApiClient and Gson fields are
 * filled in the constructor by the application component, which requires an activity whose
 * application is MikaApplication. Every failure path ends in the loader being called with an empty
 * list.
 */
package de.cyverix.app.map.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.map.dom.Overlay;
import de.cyverix.app.map.dom.Overlays;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OverlayAsyncTask extends AsyncTask<String, Void, OverlayAsyncTask.OverlayLoaderData> {

    @Inject public ApiClient apiClient;
    @Inject public Gson gson;

    public final OverlayLoader loader;

    public OverlayAsyncTask(Activity activity, OverlayLoader loader) {
        this.loader = loader;

        ((MikaApplication)(activity.getApplication())).getComponent().inject(this);
    }

    @Override
    public OverlayLoaderData doInBackground(String... params) {
        // Expects four strings in order: meetingId, categoryId, activatePoi and fixedPoi. They are
        // read before the try block, so a shorter array is not caught below.
        final String meetingId = params[0];
        final String categoryId = params[1];
        // Boolean.valueOf yields true only for "true", ignoring case. Any other text, including
        // null, gives false.
        final boolean activatePoi = Boolean.valueOf(params[2]);
        final boolean fixedPoi = Boolean.valueOf(params[3]);

        try {
            // execute() blocks until the response arrives, which is acceptable here because
            // doInBackground runs off the main thread.
            Response<ResponseBody> response = apiClient.getMapOverlays(meetingId, categoryId, AppConstants.PARAM_USER_LANG).execute();

            // Only status 200 is accepted. For example, a 204 or 304 response is logged and
            // produces null.
            if (response == null || response.body() == null || response.raw().code() != 200) {
                Log.w("RACEAPP-PRL-527", String.format("Could not process Get-Overlay for meetingId: %s ; Response code: %s", meetingId, response != null ? "" + response.raw().code() : "null"));

            } else {

                String responseData = response.body().string();

                Overlays overlays = gson.fromJson(responseData, Overlays.class);
                // A parsed object whose overlay list is null counts as no data, the same as an
                // empty body.
                if (overlays != null && overlays.getOverlays() != null) {
                    return new OverlayLoaderData(categoryId, activatePoi, fixedPoi, overlays.getOverlays());

                } else {
                    Log.i("RACEAPP-PRL-527", "Splits Overlay contains no data");
                }

            }

        } catch (Exception e) {
            Log.e("RACEAPP-PRL-527", String.format("Could not process Get-Overlay for meetingId: %s; ExceptionMsg: %s", meetingId, e), e);
        }

        // Null marks failure, and onPostExecute turns it into an empty result.
        return null;
    }

    @Override
    public void onPostExecute(OverlayLoaderData data) {

        if (data != null) {
            loader.onOverlayLoaded(data.categoryId, data.activatePoi, data.fixedPoi, data.overlays);

        } else {
            // A failure reaches the loader as an empty categoryId, both flags false and an empty
            // list, so the loader is called once whether or not the load succeeded.
            loader.onOverlayLoaded("", false, false, Collections.<Overlay>emptyList());
        }
    }

    public interface OverlayLoader {
        void onOverlayLoaded(final String categoryId, final boolean activatePoi, final boolean fixedPoi, final List<Overlay> overlays);
    }

    //----------------------------------------------------------------------------------------------
    // Data
    //----------------------------------------------------------------------------------------------

    public final static class OverlayLoaderData {
        public final String categoryId;
        public final boolean activatePoi;
        public final boolean fixedPoi;
        public final List<Overlay> overlays;

        private OverlayLoaderData(final String categoryId, final boolean activatePoi, final boolean fixedPoi, final List<Overlay> overlays) {
            this.categoryId = categoryId;
            this.activatePoi = activatePoi;
            this.fixedPoi = fixedPoi;
            this.overlays = overlays;
        }
    }


}
