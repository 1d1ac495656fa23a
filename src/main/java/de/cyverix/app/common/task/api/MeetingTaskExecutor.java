/*
 * Loads one meeting by id as a TaskExecutor and unwraps the Meeting from the MeetingWrapper that
 * the response JSON is parsed into. Dependencies are injected in the constructor, and
 * startExecution runs the call synchronously on its thread. A non-200 status, a missing body, an
 * absent wrapper or meeting, or any exception all return null, so loaders must handle null.
 */
package de.cyverix.app.common.task.api;

import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.dom.Meeting;
import de.cyverix.app.common.dom.MeetingWrapper;
import de.cyverix.app.common.task.TaskExecutor;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MeetingTaskExecutor extends TaskExecutor<Meeting> {

    private static final String TAG = "MIKA-PRL-527";

    public final String meetingId;

    @Inject
    public ApiClient apiClient;
    @Inject
    public Gson gson;

    public MeetingTaskExecutor(TaskExecutor.MainThreadResultLoader<Meeting> mainThreadResultLoader, MikaApplication application, String meetingId) {
        super(mainThreadResultLoader);

        this.meetingId = meetingId;
        application.getComponent().inject(this);
    }

    @Override
    public Meeting startExecution() {

        try {
            // The meeting id is sent as it is, with no blank check.
            Response<ResponseBody> response = apiClient.getMeeting(meetingId).execute();

            if (response != null && response.body() != null && response.code() == 200) {
                String result = response.body().string();

                MeetingWrapper meetingWrapper = gson.fromJson(result, MeetingWrapper.class);
                // A body without a meeting, or an empty body that Gson reads as null, gives null.
                return meetingWrapper != null && meetingWrapper.getMeeting() != null ? meetingWrapper.getMeeting() : null;
            }

            String responseCode;
            if (response != null) {
                responseCode = "" + response.code();
            } else {
                responseCode = "null";
            }

            Log.w(TAG, String.format("Could not process Get-Meeting for meetingId: %s ; Response code: %s", meetingId, responseCode));
        } catch (Exception ex) {
            Log.e(TAG, String.format("Could not process Get-Meeting for meetingId: %s; ExceptionMsg: %s", meetingId, ex), ex);
        }

        return null;
    }
}
