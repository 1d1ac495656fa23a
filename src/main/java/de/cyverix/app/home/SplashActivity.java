/*
 * Entry screen that first makes sure Google Play services are available, then decides which
 * meeting to load and which screen to open. The success listener reads the launching intent: a
 * view link gives the meeting id as its last path segment, the news and athlete actions as an
 * extra. With no id, or the current but uninitialised meeting, AppInitialisationAsyncTask runs; a
 * different meeting starts a switch, held behind a dialog while GPS tracking runs. The public show
 * and notify methods are the exits, opening the next screen or an exit dialog using the action,
 * extras and switch flag stored here.
 */
package de.cyverix.app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.Compatibility;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.home.task.AppInitialisationAsyncTask;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.tracking.TrackingGpsService;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

public class SplashActivity extends AppCompatActivity {

	// It signals if during the SplashActivity's life a Meeting Switch is required
	public boolean needMeetingSwitch = false;

	/**
	 * Assigned inside the success listener, not at creation, so notifyVersionAndExit and the
	 * switch dialog depend on that listener having run.
	 */
	public MikaApplication mikaApp;
	/**
	 * Kept so showSingleMeetingActivity can route by the launching intent later.
	 */
	public String action;
	public Bundle actionExtras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Play services check is asynchronous; all start-up work waits in its two listeners,
		// both run on the main thread.
		Task<Void> task = com.google.android.gms.common.GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);

		com.google.android.gms.tasks.OnSuccessListener<Void> onSuccessListener = aVoid -> {

			this.mikaApp = (MikaApplication)getApplication();

			Intent intent = getIntent();

			this.action = intent.getAction();
			this.actionExtras = intent.getExtras();
			if(this.actionExtras != null) {
				Log.d("MIKA-PRL-527", "EXTRAS: " + this.actionExtras.toString());
			}

			String meetingId = null;

			// A data URI whose path ends in /m42 yields m42; a plain launch, or a news or athlete
			// action without the extra, leaves the id null.
			if(Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
				meetingId = intent.getData().getLastPathSegment();
			}
			else
			if(AppConstants.INTENT_ACTION_SHOW_NEWS.equals(action) || AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS.equals(action)) {
				meetingId = intent.getStringExtra(AppConstants.INTENT_KEY_MEETING_ID);
			}

			if (meetingId == null) {
				// A null id still goes to initialisation, as does the current meeting while
				// uninitialised; only the current, initialised meeting goes straight to
				// showSingleMeetingActivity.
				new AppInitialisationAsyncTask(this, meetingId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				if (meetingId.equals(mikaApp.getMeetingId())) {
					if (mikaApp.isMeetingIsInitialized()) {
						showSingleMeetingActivity();
					} else {
						new AppInitialisationAsyncTask(this, meetingId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				} else {
					// Set before any dialog, so showSingleMeetingActivity clears the task stack
					// even when the switch waits for the user.
					this.needMeetingSwitch = true;
					// While tracking runs the dialog decides and the switch starts only from its
					// confirm button; otherwise it starts at once.
					if (!this.waitForGpsTrackingStopDialog(meetingId)) {
						this.startMeetingSwitch(meetingId);
					}
				}
			}
		};

		// When Google Play is available start the App normally
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);

		// When Google Play is not available stop everything
		OnFailureListener onFailureListener = (Exception exception) -> {

			Log.e("MIKA-PRL-527", "Google PlayServices are not available: " + exception.getMessage(), exception);

			Toast toast = Toast.makeText(SplashActivity.this, getString(R.string.missing_google_play_services), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// Without Play services the activity closes after the toast and no start-up work runs.
			finish();
		};

		task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailureListener);
	}

	/**
	 * Execute required actions in order to init the selected Meeting.
	 * Executes {@link AppInitialisationAsyncTask} in a different thread.
	 *
	 * @param meetingId Id of the selected Meeting
	 */
	private void startMeetingSwitch(String meetingId) {
		// Clears the application's stored meeting id before the new meeting is initialised.
		this.mikaApp.resetMeetingId();
		new AppInitialisationAsyncTask(this, meetingId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Detect if a GPS Tracking Service is running.
	 * If during the execution of theSplashActivity a Meeting Switch is triggered if determines if the
	 * user should get a second chance to change his decision or not.
	 * In this case it shows a Dialog with a OK / Cancel button.
	 * After the user made his/her choice the corresponding action is executed.
	 *
	 * @param meetingId Id of the selected Meeting
	 * @return true when a GPS Tracking Service is running, false otherwise
	 */
	private boolean waitForGpsTrackingStopDialog(String meetingId) {
		// Returns true whenever tracking runs, even when a finishing activity skips the dialog, so
		// the caller then starts no switch at all.
		if (TrackingGpsService.Companion.isRunning()) {

			if(!this.isFinishing()) {
				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivity.this);

				dialogBuilder.setTitle(this.mikaApp.getDefaultI18Nstring(I18N.Key.GENERAL_MESSAGE_HEADLINE_SWITCHEVENT));
				dialogBuilder.setMessage(this.mikaApp.getDefaultI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_SWITCHEVENT));

				dialogBuilder.setPositiveButton(this.mikaApp.getDefaultI18Nstring(I18N.Key.GENERAL_MESSAGE_CONFIRM_SWITCHEVENT), (dialog, which) -> {
							// Confirming stops tracking first and then switches; the neutral
							// button only closes this activity.
							TrackingGpsService.stopGpsServiceIfRunning(SplashActivity.this);
							SplashActivity.this.startMeetingSwitch(meetingId);
						}
				);

				dialogBuilder.setNeutralButton(this.mikaApp.getDefaultI18Nstring(I18N.Key.GENERAL_MESSAGE_ABORT_SWITCHEVENT), (dialog, which) -> SplashActivity.this.finish());

				final AlertDialog alert = dialogBuilder.show();

				alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
				alert.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
			}
			else
				Log.w("MIKA-PRL-527", "Ignoring Meeting Switch because current activity is in finishing process");

			return true;
		}

		return false;
	}

	/**
	 * The isFinishing check keeps a dialog off a closing activity; the OK button sends the user to
	 * the home screen with a HOME intent instead of finishing.
	 */
	public void notifyAndExit() {
		if(!this.isFinishing()) {
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivity.this);

			dialogBuilder.setTitle(R.string.title_alert_network_error);
			dialogBuilder.setMessage(R.string.message_alert_network_error);

			// Set up the buttons
			DialogInterface.OnClickListener listener = (dialog, which) -> {
				// To exit the App, bring the home screen to the front
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			};
			dialogBuilder.setPositiveButton(android.R.string.ok, listener);
			final AlertDialog alert = dialogBuilder.show();

			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
			alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
		}
	}

	public void notifyVersionAndExit() {
		if(!this.isFinishing()) {
			// Title, text and button label come from the global config's compatibility block,
			// which must be loaded by the time this runs.
			Compatibility compatibility = this.mikaApp.getGlobalConfig().getCompatibility();

			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SplashActivity.this);

			dialogBuilder.setTitle(compatibility.getTitleText());
			dialogBuilder.setMessage(compatibility.getDescriptionText());

			dialogBuilder.setPositiveButton(compatibility.getCloseButtonText(), (dialog, which) -> {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			});

			final AlertDialog alert = dialogBuilder.show();

			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
			alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
		}
	}

	public void showSingleMeetingActivity() {
		// HomeActivity is the default; the news and athlete actions replace it only when their key
		// extra is non-blank, otherwise a warning is logged and HomeActivity opens.
		Intent intent = new Intent(this, HomeActivity.class);

		if(AppConstants.INTENT_ACTION_SHOW_NEWS.equals(action)) {
			String module = this.actionExtras.getString(AppConstants.INTENT_KEY_NEWS_MODULE);
			if(org.apache.commons.lang3.StringUtils.isNotBlank(module)) {
				intent = new Intent(this, NewsActivity.class);
				intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, module);
			}
			else
				Log.w("MIKA-PRL-527", "On INTENT_ACTION_SHOW_NEWS the INTENT_KEY_NEWS_MODULE is missing");
		}
		else
		if(AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS.equals(action)) {
			String idParticipant = this.actionExtras.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID);
			String idEventKey = this.actionExtras.getString(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY);
			if(org.apache.commons.lang3.StringUtils.isNotBlank(idParticipant)) {
				intent = new Intent(this, MapActivity.class);
				intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, idParticipant);
				intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, idEventKey);
			}
			else
				Log.w("MIKA-PRL-527", "On INTENT_ACTION_SHOW_ATHLETE_DETAILS the INTENT_KEY_PARTICIPANT_ID is missing");
		}

		// After a meeting switch the whole task is cleared so no screen of the old meeting stays
		// behind; otherwise CLEAR_TOP closes screens above an existing instance of the target.
		if (this.needMeetingSwitch) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}

		startActivity(intent);
		// Each exit finishes the splash, so Back does not return to it.
		finish();
	}

	public void showMeetingsActivity() {
		Intent intent = new Intent(this, MeetingsActivity.class);
		startActivity(intent);
		finish();
	}
}
