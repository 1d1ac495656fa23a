/*
 * Loads the age groups of each listed event in a meeting from the API on a background thread,
 * sending one request per event key in list order. Each event's parsed age groups go through
 * publishProgress to onProgressUpdate, which runs on the UI thread and passes them to the partial
 * loader. After the loop, onPostExecute tells the final loader whether the loop finished without
 * an exception. The constructor injects apiClient and gson, so a task must be built through it
 * before execute is called.
 */
package de.cyverix.app.leaderboard.task.api;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.AgeGroup;
import de.cyverix.app.leaderboard.dom.AgeGroups;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * AsyncTask to load available {@link AgeGroup}s for a meeting
 */
public class AgeGroupAsyncTask extends AsyncTask<Void, AgeGroup, Boolean> {

    /**
     * Called on the UI thread once for each event whose response held a non-null age group list,
     * so it may run zero or many times before the final callback.
     */
    public interface AgeGroupsPartialLoader {
        void onAgeGroupsPartiallyLoaded(AgeGroup... args);
    }

    /**
     * True means no request threw; events with a non-200 or empty response were only logged and
     * skipped.
     */
    public interface AgeGroupsFinalLoader {
        void onAgeGroupsLoadFinished(boolean success);
    }

    @Inject
    public ApiClient apiClient;

    @Inject
    public Gson gson;

    public final AgeGroupsPartialLoader partialLoader;
    public final AgeGroupsFinalLoader finalLoader;
    /**
     * An empty list sends no request and still reports success.
     */
    public final List<String> eventKeyList;
    public final String meetingId;

    public AgeGroupAsyncTask(Activity activity, String meetingId, List<String> eventKeyList, AgeGroupsPartialLoader partialLoader, AgeGroupsFinalLoader finalLoader) {
        this.partialLoader = partialLoader;
        this.finalLoader = finalLoader;
        this.meetingId = meetingId;
        this.eventKeyList = eventKeyList;
        // The cast needs the activity's application to be a MikaApplication; its component fills
        // apiClient and gson.
        MikaApplication application = (MikaApplication) activity.getApplication();
        application.getComponent().inject(this);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        Log.d("MIKA-PRL-527", String.format("Load AgeGroups for meetingId='%s'; eventKeys='%s'", this.meetingId, this.eventKeyList));

        try {
            for (String eventKey : this.eventKeyList) {
                // execute() is a blocking call on the worker thread; if it throws, the remaining
                // event keys are not requested and the task reports false.
                Response<ResponseBody> response = this.apiClient.getEventAgeGroups(this.meetingId, eventKey, AppConstants.PARAM_USER_LANG).execute();
                if (response != null && response.body() != null && response.raw().code() == 200) {
                    String body = response.body().string();
                    AgeGroups ageGroups = this.gson.fromJson(body, AgeGroups.class);
                    // Each level of the parsed object may be null, so every step is checked before
                    // the list is read.
                    if (ageGroups != null && ageGroups.getEventDefinition() != null && ageGroups.getEventDefinition().getAgeGroups() != null) {
                        List<AgeGroup> result = ageGroups.getEventDefinition().getAgeGroups();
                        // Turns the list into the varargs array that publishProgress needs, so one
                        // progress call carries one event's groups.
                        super.publishProgress(result.toArray(new AgeGroup[result.size()]));
                    }
                } else {
                    String code = "null";
                    if (response != null) {
                        code = "" + response.raw().code();
                    }
                    Log.w("MIKA-PRL-527", String.format("Could not process Get-AgeGroups for meetingId: %s and eventKey: %s; Response code: %s", this.meetingId, eventKey, code));
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("MIKA-PRL-527", String.format("Could not process Get-AgeGroups for meetingId: %s and eventKeys: %s; ExceptionMsg: %s", this.meetingId, this.eventKeyList, e), e);
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Maps a null result to false before the value is unboxed.
        this.finalLoader.onAgeGroupsLoadFinished(result != null && result);
    }

    @Override
    public void onProgressUpdate(AgeGroup... values) {
        this.partialLoader.onAgeGroupsPartiallyLoaded(values);
    }
}
