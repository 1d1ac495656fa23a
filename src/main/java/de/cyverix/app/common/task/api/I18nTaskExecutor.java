/*
 * Fetches the translated strings for one meeting as an I18N object, as a TaskExecutor whose
 * startExecution sends the request synchronously. apiClient and gson are injected by the
 * application's component in the constructor, so they are set before any execution. The request
 * uses the fixed prefix and the user language constant, and every failure path returns
 * I18N.NULL_OBJECT rather than null.
 */
package de.cyverix.app.common.task.api;

import android.util.Log;

import com.google.gson.Gson;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.task.TaskExecutor;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

public class I18nTaskExecutor extends TaskExecutor<I18N> {

    private static final String TAG = "MIKA-PRL-527";

    public static final String I18N_ID_PREFIX = "mtapp";
    public final String meetingId;

    @Inject
    public ApiClient apiClient;
    @Inject
    public Gson gson;

    public I18nTaskExecutor(TaskExecutor.MainThreadResultLoader<I18N> mainThreadResultLoader, MikaApplication application, String meetingId) {
        super(mainThreadResultLoader);

        this.meetingId = meetingId;
        application.getComponent().inject(this);
    }

    @Override
    public I18N startExecution() {
        Log.d(TAG, String.format("Load I18N for meetingId: %s and language '%s'", meetingId, AppConstants.PARAM_USER_LANG));
        // A null or blank meeting id skips the request and falls through to NULL_OBJECT.
        if (StringUtils.isNotBlank(meetingId)) {
            try {
                Response<ResponseBody> response = apiClient.getInternationalStrings(meetingId,
                        I18N_ID_PREFIX,
                        AppConstants.PARAM_USER_LANG
                ).execute();

                // Only HTTP 200 with a body counts as success. Other outcomes are logged below
                // with the status code, or with "null" when there is no response at all.
                if (response != null && response.body() != null && response.code() == 200) {
                    String result = response.body().string();

                    I18N i18n = gson.fromJson(result, I18N.class);
                    // Gson yields null for an empty body, which is mapped to NULL_OBJECT so
                    // callers never receive null.
                    return i18n != null ? i18n : I18N.NULL_OBJECT;
                }

                String responseCode;
                if (response != null) {
                    responseCode = "" + response.code();
                } else {
                    responseCode = "null";
                }

                Log.w(TAG, String.format("Could not process Get-I18N for meetingId: %s ; Response code: %s", meetingId, responseCode));
            } catch (Exception ex) {
                Log.e(TAG, String.format("Could not process Get-I18N for meetingId: %s; ExceptionMsg: %s", meetingId, ex), ex);
            }
        }

        return I18N.NULL_OBJECT;
    }
}
