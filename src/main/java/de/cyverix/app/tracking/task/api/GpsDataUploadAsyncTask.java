/*
 * Uploads one batch of GPS points for a meeting participant on a background thread. Only after a
 * successful HTTP response is the same batch handed back on the main thread to the owning
 * service's clearAndReset. Before the request, a settings flag read from the default Realm decides
 * whether a sharing hash, built from the meeting and participant ids, is attached to the batch.
 * Any unsuccessful response or exception yields null, and then onPostExecute does nothing.
 */
package de.cyverix.app.tracking.task.api;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.app.tracking.dom.GPSUploadData;

import io.realm.Realm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Async Task to upload GPS data to the API
 */
public class GpsDataUploadAsyncTask extends AsyncTask<GPSUploadData, Void, GPSUploadData> {
    public ApiClient apiClient;

    public Gson gson;

    /**
     * Owning service: its application supplies the injection component in the constructor, and it
     * receives clearAndReset after an upload succeeds.
     */
    public final TrackingGpsService context;


    /**
     * @param context {@link TrackingGpsService} which owns the Async instance
     */
    public GpsDataUploadAsyncTask(TrackingGpsService context) {
        this.context = context;

        ((MikaApplication)context.getApplication()).getComponent().inject(GpsDataUploadAsyncTask.this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public GPSUploadData doInBackground(GPSUploadData... data) {
        // Only the first argument is used; any further batches passed to execute are ignored.
        GPSUploadData trackingData = data[0];

        // If meeting visibility is not public, we need sharing hash
        boolean updateSharingHash;
        // The Realm is closed by try-with-resources before the network call, so no Realm instance
        // is held open during the upload.
        try (Realm realm = Realm.getDefaultInstance()) {
            updateSharingHash = !new SettingsStorageRealmImpl(realm).getPublicVisibility();
        }
        if (updateSharingHash) {
            String sharingHash = AppUtils.getSharingHash(trackingData.getIdMeeting(), trackingData.getIdParticipant());
            trackingData.setSharingHash(sharingHash);
            Log.v("MIKA-PRL-527", String.format("Added sharing hash for Participant '%s'", trackingData.getIdParticipant()));
        }

        Log.v("MIKA-PRL-527", String.format("Uploading %s GPS data items ...", trackingData.getGeoData().size()));
        Call<ResponseBody> call = apiClient.postGPSData(trackingData.getIdMeeting(), trackingData.getIdParticipant(), trackingData, AppConstants.PARAM_USER_LANG);

        try {
            Response<ResponseBody> response = call.execute();
            // isSuccessful accepts any 2xx code; a null response is treated like a failure.
            if (response != null && response.isSuccessful()) {
                Log.v("MIKA-PRL-527", String.format("GPS data uploaded with HTTP code: %s", response.raw().code()));

                return trackingData;
            }
            else {
                // Either request wasn't successful, or response is null
                String responseCode = (response != null ? response.raw().code() + "" : "null");
                Log.w("MIKA-PRL-527", String.format("Could not process Post-GPS-Data for participantId: %s and meetingId: %s ; Response code: %s", trackingData.getIdParticipant(), trackingData.getIdMeeting(), responseCode));
            }
        } catch (Exception e) {
            Log.e("MIKA-PRL-527", String.format("Could not process Post-GPS-Data for participantId: %s and meetingId: %s ; Error Message:  %s", trackingData.getIdParticipant(), trackingData.getIdMeeting(), e.getMessage()), e);
        }
        // Reached on non-2xx responses and on any caught exception, so clearAndReset is not called
        // for this batch.
        return null;
    }

    @Override
    public void onPostExecute(GPSUploadData data) {
        if (data != null) {
            context.clearAndReset(data);
        }
    }
}
