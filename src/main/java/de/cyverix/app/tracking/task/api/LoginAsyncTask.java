/*
 * Checks a login, given as meeting id, record locator id and last name, by fetching the record
 * locator from the API on a background thread. The locator is accepted only if its last name and
 * meeting id match the input. onPreExecute disables the login button and fades in the progress
 * holder, and onPostExecute always reverses both. It then passes the locator to the activity's
 * onLogInResult, or null on any mismatch, error or non-200 reply.
 */
package de.cyverix.app.tracking.task.api;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.app.tracking.dom.RecordLocator;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Async Task to load RecordLocator details from the API and check them against the login input
 */
public class LoginAsyncTask extends AsyncTask<Void, Void, RecordLocator> {
	
	public ApiClient apiClient;

	public Gson gson;

	public final String meetingId;
	public final String recordLocatorId;
	public final String lastname;
	public final String lastnameModified;
	public final LoginActivity activity;

	// Const for fade-in/fade-out effects
	private static final long ANIMATION_DURATION = 200;
	public AlphaAnimation inAnimation;
	public AlphaAnimation outAnimation;

	public LoginAsyncTask(LoginActivity activity, String meetingId, String recordLocatorId, String lastname) {
		this.activity = activity;
		this.meetingId = meetingId;
		// Both inputs are trimmed here, so surrounding spaces never affect the lookup or the
		// comparison.
		this.recordLocatorId = recordLocatorId.trim();
		this.lastname = lastname.trim();
		// Alternative spelling with each ASCII apostrophe replaced by a typographic one, e.g.
		// O'Brien becomes O’Brien, so either form held by the server can match.
		this.lastnameModified = this.lastname.replace('\'', '’');

		activity.getMikaApplication().getComponent().inject(LoginAsyncTask.this);
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		activity.binding.loginButton.setEnabled(false);
		inAnimation = new AlphaAnimation(0.0f, 1.0f);
		inAnimation.setDuration(ANIMATION_DURATION);
		activity.binding.progressBarHolder.setAnimation(inAnimation);
		activity.binding.progressBarHolder.setVisibility(View.VISIBLE);
	}

	@Override
	public RecordLocator doInBackground(Void... params) {
		try {
			Call<ResponseBody> call = apiClient.getRecordLocator(recordLocatorId);
			Response<ResponseBody> response = call.execute();
			// Only exactly 200 is accepted here, not every 2xx code, and the body must be present.
			if (response != null && response.body() != null && response.raw().code() == 200) {
				// Response was successful:
				String responseString = response.body().string();

				RecordLocator locator = gson.fromJson(responseString, RecordLocator.class);

				// Process RecordLocator only, if it matches the given params:
				if (locator != null
						&& StringUtils.isNotBlank(locator.getLastname())) {
					String locatorLastname = locator.getLastname();
					boolean lastnameMatches = false;
					// The locator is accepted if StringUtils.equalsIgnoreCase holds for either the trimmed input or its
					// apostrophe variant.
					for (CharSequence candidate : new CharSequence[] {lastname, lastnameModified}) {
						if (StringUtils.equalsIgnoreCase(locatorLastname, candidate)) {
							lastnameMatches = true;
							break;
						}
					}
					// The meeting id is compared case-sensitively, unlike the last name; e.g.
					// locator name MULLER matches input muller, but the locator is returned only
					// if the meeting ids are equal strings.
					if (lastnameMatches && meetingId.equals(locator.getIdMeeting())) {
						return locator;
					}
				}
				// Response was successful, but recordLocator values were invalid
				Log.d("MIKA-PRL-527", String.format("RecordLocator does not match passed params: %s", locator));
			} else {
				// Either request wasn't successful, or response is null
				String responseCode = (response != null ? response.raw().code() + "" : "null");
				Log.w("MIKA-PRL-527", String.format("Could not process Get-RecordLocator Response Code:'%s' for recordLocatorId: %s", responseCode, recordLocatorId));
			}
		} catch (Exception e) {
			Log.e("MIKA-PRL-527", String.format("Could not process Get-RecordLocator for recordLocatorId: %s; ExceptionMsg: %s", recordLocatorId, e), e);
		}

		return null;
	}

	@Override
	public void onPostExecute(RecordLocator result) {
		// Runs whatever the result, so the button is re-enabled and the progress holder hidden on
		// success and failure alike.
		outAnimation = new AlphaAnimation(1.0f, 0.0f);
		outAnimation.setDuration(ANIMATION_DURATION);
		activity.binding.progressBarHolder.setAnimation(outAnimation);
		activity.binding.progressBarHolder.setVisibility(View.GONE);
		activity.binding.loginButton.setEnabled(true);

		// A null result stands for every kind of failure, so the activity cannot tell a wrong name
		// from a network error.
		activity.onLogInResult(result);
	}
}
