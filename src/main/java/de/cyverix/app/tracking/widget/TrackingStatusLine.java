/*
 * A bottom bar for the tracking screen with three controls: start or stop GPS tracking, open the
 * map, and log out. It only works inside a TrackingActivity, because the constructor casts its
 * context to that type. The host calls initStatusLine to supply the module, which drives colours,
 * images and confirmation flags. It calls updateSplitResultValues to feed in the race status and
 * the scheduled window. A tap on the trigger runs activateGpsTracking, which checks the window,
 * permission, GPS provider and race status in that order. It then calls startTrackingService,
 * either at once or after a confirmation dialog, and stopping goes through a dialog to
 * stopTrackingService. The click paths read module, splitResultData and currentRaceStatus, so both
 * init calls are expected before the first tap.
 */
package de.cyverix.app.tracking.widget;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.SplitResultData;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.databinding.TrackingStatusLineBinding;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.tracking.ActivityUpdateReceiver;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingGpsService;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The service's running flag, not a field here, is the source of truth for whether tracking is
 * active; the view repaints from it.
 */
public class TrackingStatusLine extends LinearLayout {

    /**
     * Set by initStatusLine; null until then, in which case setTrackingMode only changes the
     * trigger label.
     */
    public TrackingModule module;
    public SplitResultData splitResultData;
    /**
     * Status code from updateSplitResultValues. Only "F", "a" and "A" get special handling in
     * activateGpsTracking, and only "F" in the stop path. Any other value, including this default,
     * takes the plain start path.
     */
    public String currentRaceStatus = "S";
    public TrackingStatusLineBinding binding;

    /**
     * Used only to ask which location providers are currently enabled.
     */
    public LocationManager locationManager;

    /**
     * Both are filled only when activateTransitionUpdateRequests passes the tracking-window check;
     * they stay null otherwise.
     */
    public ActivityRecognitionClient activityRecognitionClient;
    public PendingIntent activityUpdateIntent;

    /**
     * Replaced only when the split data carries both bounds; they are null until the first such
     * update and are passed straight to AppUtils.isTrackingAllowed.
     */
    public DateTime raceScheduledStartDateTime;
    public DateTime raceScheduledEndDateTime;

    /**
     * Host activity, which provides the GPS service, login data, meeting storage and localized
     * strings.
     */
    public TrackingActivity context;
    /**
     * Set to true when the framework saves view state; nothing in this class resets it.
     */
    public boolean saved = false;


    /**
     * All three constructors call the same setup, so the view behaves the same whether built in
     * code or from XML.
     */
    public TrackingStatusLine(Context context) {
        super(context);
        initializeViews(context);
    }

    public TrackingStatusLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public TrackingStatusLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        // The cast must come first: the listener setup and string lookups below use the
        // activity-typed field. Any other context type throws ClassCastException here.
        this.context = (TrackingActivity) context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The binding must exist before the listeners are registered, since each one attaches to a
        // bound view.
        this.binding = TrackingStatusLineBinding.inflate(inflater, this);
        // Provisional background chosen before any module is known; setTrackingMode overwrites it
        // once initStatusLine runs.
        binding.getRoot().setBackgroundColor(isTrackingActive() ? Color.LTGRAY : Color.GRAY);

        // The map setting is read only here, so a change in meeting storage after construction
        // does not show or hide the map controls.
        registerMapListener();
        registerLogoutListener();
        registerTrackingListener();

        binding.trackingStatusLineLogoutText.setText(this.context.getI18Nstring(I18N.Key.TRACKING_LOGOUT));
        binding.trackingStatusLineMapText.setText(this.context.getI18Nstring(I18N.Key.TRACKING_MAP));
    }

    private boolean isTrackingActive() {
        // Asked on every call rather than cached, so the trigger reflects the service even if it
        // was stopped elsewhere.
        return TrackingGpsService.Companion.isRunning();
    }

    private void registerLogoutListener() {
        // The icon and its caption share one handler. Only the positive button acts; the negative
        // button just closes the dialog.
        View.OnClickListener mapListener = view -> {
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The order matters: the service is stopped and the audio stop event posted
                    // before the login is cleared and the activity finishes.
                    TrackingGpsService.stopGpsServiceIfRunning(context);

                    EventBus.getDefault()
                            .post("_stopAudioExperience");
                    context.clearLogin();
                    context.finish();
                }
            };

            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setMessage(context.getI18Nstring(I18N.Key.TRACKING_CONTENT_LOGOUT))
                    .setTitle(context.getI18Nstring(I18N.Key.TRACKING_HEADLINE_LOGOUT))
                    .setPositiveButton(this.context.getI18Nstring(I18N.Key.TRACKING_CONFIRM_LOGOUT), listener)
                    .setNegativeButton(this.context.getI18Nstring(I18N.Key.TRACKING_ABORT_LOGOUT), listener)
                    .show();
            // AlertDialog.getButton returns the buttons only after show(), so the text colours are
            // applied afterwards.
            Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            confirmBtn.setTextColor(Color.BLACK);

            Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            abortBtn.setTextColor(Color.BLACK);
        };

        binding.trackingStatusLineLogoutButton.setOnClickListener(mapListener);
        binding.trackingStatusLineLogoutText.setOnClickListener(mapListener);
    }

    /**
     * Define if the map should be shown and configure the behaviour for that.
     */
    private void registerMapListener() {
        // When the map is disabled, INVISIBLE keeps the controls' space, so the other controls do
        // not shift.
        if (context.getMeetingStorage().isDisplayMap()) {
            View.OnClickListener mapListener = view -> {
                // The map screen gets the same event key and participant id the activity logged in
                // with.
                Intent mapIntent = new Intent(context, MapActivity.class);
                mapIntent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, context.getLoginEventKey());
                mapIntent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, context.getLoginParticipantId());
                context.startActivity(mapIntent);
            };

            binding.trackingStatusLineMapButton.setOnClickListener(mapListener);
            binding.trackingStatusLineMapText.setOnClickListener(mapListener);
        } else {
            binding.trackingStatusLineMapButton.setVisibility(View.INVISIBLE);
            binding.trackingStatusLineMapText.setVisibility(View.INVISIBLE);
        }
    }

    private void registerTrackingListener() {
        View.OnClickListener trackingListener = view -> {
            Log.d("TRK-PRL-527", "isActive: "+isTrackingActive());
            // Not running means start. Running means stop, with a confirmation that depends on the
            // module flag and the race status.
            if (!isTrackingActive()) {
                activateGpsTracking();
            } else {
                // With this flag set, status "F" stops at once without a dialog, and every other
                // status asks first. Without the flag, the generic stop dialog is always shown.
                if (module.getConfirmStopNotFinished()) {
                    if (!StringUtils.equals(currentRaceStatus, "F")) {
                        DialogInterface.OnClickListener stopListener = (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                stopTrackingService();
                            }
                        };
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setMessage(this.context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STOPNOTFINISHED))
                                .setTitle(this.context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_STOPNOTFINISHED))
                                .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_STOPNOTFINISHED), stopListener)
                                .setNegativeButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_ABORT_STOPNOTFINISHED), stopListener)
                                .show();

                        Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTextColor(Color.BLACK);

                        Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        abortBtn.setTextColor(Color.BLACK);
                    } else {
                        stopTrackingService();
                    }
                } else {
                    DialogInterface.OnClickListener stopListener = (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            stopTrackingService();
                        }
                    };
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STOP))
                            .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_STOP))
                            .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_STOP), stopListener)
                            .setNegativeButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_ABORT_STOP), stopListener)
                            .show();

                    Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    confirmBtn.setTextColor(Color.BLACK);

                    Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    abortBtn.setTextColor(Color.BLACK);
                }
            }
        };

        binding.trackingStatusLineTrackingTriggerButton.setOnClickListener(trackingListener);
        binding.trackingStatusLineTrackingTriggerText.setOnClickListener(trackingListener);
    }

    /**
     * Paints the bar for the given state. Colours come from module slots with fallbacks: active
     * uses slot 17 for the background (LTGRAY fallback) and 18 for text (WHITE fallback). Inactive
     * uses 19 (BLUE fallback) and 20 (BLACK fallback). The three button images are swapped to
     * their active or inactive asset.
     */
    private void setTrackingMode(boolean active) {
        if (module != null) {
            binding.getRoot().setBackgroundColor(active ? module.getColor(17, Color.LTGRAY) : module.getColor(19, Color.BLUE));
            binding.trackingStatusLineTrackingTriggerText.setTextColor(active ? module.getColor(18, Color.WHITE) : module.getColor(20, Color.BLACK));
            binding.trackingStatusLineMapText.setTextColor(active ? module.getColor(18, Color.WHITE) : module.getColor(20, Color.BLACK));
            binding.trackingStatusLineLogoutText.setTextColor(active ? module.getColor(18, Color.WHITE) : module.getColor(20, Color.BLACK));

            if (active) {
                String trackingActiveUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonTrackingActive());
                // A blank URL leaves the current image in place. Picasso loads the image
                // asynchronously and no callback is passed, so load failures go unreported here.
                if (StringUtils.isNotBlank(trackingActiveUrl)) {
                    RequestCreator trackingRequestCreator = Picasso.with(this.context)
                            .load(trackingActiveUrl);
                    trackingRequestCreator.into(binding.trackingStatusLineTrackingTriggerButton, null);
                }

                String mapActivUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonMapActive());
                if (StringUtils.isNotBlank(mapActivUrl)) {
                    RequestCreator mapRequestCreator = Picasso.with(this.context)
                            .load(mapActivUrl);
                    mapRequestCreator.into(binding.trackingStatusLineMapButton, null);
                }

                String logOutBtnActiveUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonLogoutActive());
                if (StringUtils.isNotBlank(logOutBtnActiveUrl)) {
                    RequestCreator logoutRequestCreator = Picasso.with(this.context)
                            .load(logOutBtnActiveUrl);
                    logoutRequestCreator.into(binding.trackingStatusLineLogoutButton, null);
                }
            } else {
                String trackingInactiveUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonTracking());
                if (StringUtils.isNotBlank(trackingInactiveUrl)) {
                    RequestCreator trackingRequestCreator = Picasso.with(this.context)
                            .load(trackingInactiveUrl);
                    trackingRequestCreator.into(binding.trackingStatusLineTrackingTriggerButton, null);
                }

                String mapUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonMap());
                if (StringUtils.isNotBlank(mapUrl)) {
                    RequestCreator mapRequestCreator = Picasso.with(this.context)
                            .load(mapUrl);
                    mapRequestCreator.into(binding.trackingStatusLineMapButton, null);
                }

                String logOutBtnUrl = AppUtils.getImageUrl(module.getAssets().getImgButtonLogout());
                if (StringUtils.isNotBlank(logOutBtnUrl)) {
                    RequestCreator logoutRequestCreator = Picasso.with(this.context)
                            .load(logOutBtnUrl);
                    logoutRequestCreator.into(binding.trackingStatusLineLogoutButton, null);
                }
            }
        }

        // This sits outside the module check, so the Start/Stop label updates even before a module
        // is set.
        if (active) {
            binding.trackingStatusLineTrackingTriggerText.setText(context.getI18Nstring(I18N.Key.TRACKING_STOP));
        } else {
            binding.trackingStatusLineTrackingTriggerText.setText(context.getI18Nstring(I18N.Key.TRACKING_START));
        }
    }

    private void activateTransitionUpdateRequests() {
        // Re-checks the tracking window, so activity recognition is requested only while tracking
        // is allowed; otherwise this method does nothing.
        if (AppUtils.isTrackingAllowed(module, raceScheduledStartDateTime, raceScheduledEndDateTime)) {
            activityRecognitionClient = ActivityRecognition.getClient(context);

            Intent intent = new Intent(context, ActivityUpdateReceiver.class);
            // With request code 0 and the same intent, repeated calls resolve to the same
            // PendingIntent, so updates keep arriving at the one receiver.
            activityUpdateIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            // register the pending intent for activity recognition and wrap the pending result in a task
            Task<Void> task = activityRecognitionClient.requestActivityUpdates(1L, activityUpdateIntent);
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    Log.d("TRK-PRL-527", "Success for creating activity recognition");
                }
            });
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("TRK-PRL-527", e.toString());
                }
            });
        }
    }


    /**
     * Three paths. With a countdown and resumeTracking, tracking starts at once. With a countdown
     * on a fresh start, location updates start now, but the running flag, start marker and active
     * UI wait for the timer to finish. Without a countdown, tracking starts at once.
     */
    private void startTrackingService(boolean resumeTracking) {
        activateTransitionUpdateRequests();
        if (module.getContent().getMyRaceFeedback().getCountdown() != null) {
            if (resumeTracking) {
                context.mService.requestLocationUpdates();
                AppUtils.setTrackingRunning(true);
                Log.d("TRK-PRL-527", "GPS Tracking started");

                setTrackingMode(true);
            } else {
                Log.d("TRK-PRL-527", "Starting countdown of " + module.getContent().getMyRaceFeedback().getCountdown().getStartSeconds() + " seconds");
                final CountdownDialogFragment countdownDialogFragment = CountdownDialogFragment.Companion.newInstance(module.getContent().getMyRaceFeedback().getCountdown());
                // Not cancelable, so back or an outside tap cannot close the dialog while the
                // timer runs.
                countdownDialogFragment.setCancelable(false);

                // Total time is startSeconds converted to milliseconds, with 1000 ms ticks. With
                // startSeconds 10, the timer runs 10000 ms. toSeconds truncates, so a tick at 9990
                // ms shows 9 seconds.
                CountDownTimer countDownTimer = new CountDownTimer(TimeUnit.MILLISECONDS.convert(module.getContent().getMyRaceFeedback().getCountdown().getStartSeconds(), TimeUnit.SECONDS), TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS)) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdownDialogFragment.binding.countdownNumber.setText(AppUtils.convertSecondsToTimeString(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish() {
                        // Runs in this order: UI switched to active, dialog closed (allowing state
                        // loss so it works even after state was saved), start event posted, start
                        // marker written, running flag set, one fix requested.
                        setTrackingMode(true);
                        countdownDialogFragment.dismissAllowingStateLoss();
                        EventBus.getDefault().post("_onNetStart");
                        context.mService.setFileMarkerStart();
                        AppUtils.setTrackingRunning(true);
                        context.mService.getOneTimeLocation();
                    }
                };

                // The timer is not started in this method; it is handed to the dialog fragment.
                countdownDialogFragment.setTimer(countDownTimer);

                // Location updates begin before the countdown is shown, so fixes already arrive
                // while the user waits.
                context.mService.requestLocationUpdates();
                context.mService.getOneTimeLocation();

                countdownDialogFragment.show(context.getSupportFragmentManager(), "countdown_dialog_fragment");
                // Posted after show(), so listeners hear of the countdown only once its dialog is
                // on screen.
                EventBus.getDefault().post("_onCountdownStart");

                Log.d("TRK-PRL-527", "GPS Tracking started");
            }
        } else {
            // Without a countdown a fresh start sets the start marker right away; a resume sets none.
            context.mService.requestLocationUpdates();
            AppUtils.setTrackingRunning(true);
            if (!resumeTracking) {
                context.mService.setFileMarkerStart();
            }
            Log.d("TRK-PRL-527", "GPS Tracking started");
            setTrackingMode(true);
        }
    }

    /**
     * No confirmation here; callers ask first. Activity recognition updates requested at start are
     * left in place.
     */
    private void stopTrackingService() {
        context.mService.removeLocationUpdates();
        Log.d("TRK-PRL-527", "GPS Tracking stopped");
        AppUtils.setTrackingRunning(false);
        setTrackingMode(false);

        AppUtils.showToast(context, context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STOP_ANDROID), Toast.LENGTH_LONG);
    }

    /**
     * This is called when the GPS trigger button was pressed and tries to start the GPS tracking.
     * Some checks (Permission, Gps is enabled, race status, device is in time frame)
     * are performed and the user might get feedback if the tracking cannot be started.
     */
    public void activateGpsTracking() {
        // Checks run in this order, and each failure ends the attempt: tracking window (toast),
        // GPS permission (log only), enabled GPS provider (toast), then the race-status rules.
        if (AppUtils.isTrackingAllowed(module, raceScheduledStartDateTime, raceScheduledEndDateTime)) {
            final AtomicReference<Boolean> confirmTrackingStart = new AtomicReference<>(true);

            /* ---------------------------------------------------------------------------------*/
            /* Tracking is not active. Start tracking service                                   */
            /* ---------------------------------------------------------------------------------*/

            // perform checks before starting the tracking
            if (!context.checkGpsPermissions()) {
                Log.w("TRK-PRL-527", "GPS permissions are not granted");
                return;
            }

            // getProviders(true) lists only enabled providers, so the GPS provider itself must be
            // on; network location alone is not enough.
            List<String> availableProviders = locationManager.getProviders(true);
            boolean isGpsProviderAvailable = availableProviders.contains(LocationManager.GPS_PROVIDER);

            if (!isGpsProviderAvailable) {
                AppUtils.showToast(context, context.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID), Toast.LENGTH_LONG);
                return;
            }


            // For "F" or "a", starting proceeds only when race sessions are enabled.
            // BooleanUtils.isTrue treats null as false, so a missing flag shows the info dialog
            // instead.
            if (StringUtils.equals(currentRaceStatus, "F") ||
                    StringUtils.equals(currentRaceStatus, "a")) {
                // Starting the tracking in that case is only allowed if it's a multisession race
                if (BooleanUtils.isTrue(module.getRaceSessionsEnabled())) {

                    if (module.getConfirmStart()) {
                        DialogInterface.OnClickListener startListener = (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                startTrackingService(false);
                            }
                        };
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                                .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                                .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_START), startListener)
                                .setNegativeButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_ABORT_START), startListener)
                                .show();

                        Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTextColor(Color.BLACK);

                        Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        abortBtn.setTextColor(Color.BLACK);
                    } else {
                        startTrackingService(false);
                    }
                } else {
                    // The info dialogs have only an acknowledge button, and its listener does
                    // nothing beyond closing.
                    DialogInterface.OnClickListener infoListener = (dialog, which) -> { };
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    // "F" picks the started-finished texts and "a" the forced-DNF texts; both only
                    // inform, and tracking stays off.
                    if (StringUtils.equals(currentRaceStatus, "F")) {
                        AlertDialog alertDialog = builder
                                .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFINISHED))
                                .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFINISHED))
                                .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFINISHED), infoListener)
                                .show();

                        Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTextColor(Color.BLACK);

                        Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        abortBtn.setTextColor(Color.BLACK);
                    } else if (StringUtils.equals(currentRaceStatus, "a")) {
                        AlertDialog alertDialog = builder
                                .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTFORCEDNF))
                                .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTFORCEDNF))
                                .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTFORCEDNF), infoListener)
                                .show();

                        Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTextColor(Color.BLACK);

                        Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        abortBtn.setTextColor(Color.BLACK);
                    }
                }
            } else {
                if (StringUtils.equals(currentRaceStatus, "A")) {
                    // For status "A" with estimated position source "gps_mtta", restarting means
                    // resuming. This is allowed only while the last position change is newer than
                    // now minus the module's allowed minutes.
                    if (StringUtils.equals(splitResultData.getEstimatedPosSource(), "gps_mtta")) {

                        DateTime lastPositionChangeTime = new DateTime(splitResultData.getEstimatedPosDateTimeLastChange());
                        DateTime currentTime = new DateTime();

                        int minutesToSubtract = module.getAllowRestartTrackingAfterLastPosChange();

                        // Example: allowed 15 minutes, now 12:30, so the cutoff is 12:15. A last
                        // change at 12:20 resumes; one at 12:10 shows the deny dialog.
                        currentTime = currentTime.minusMinutes(minutesToSubtract);

                        long currentTimeInMillis = DateTimeUtils.getInstantMillis(currentTime);

                        // The comparison is strict, so a last change exactly at the cutoff is
                        // denied.
                        boolean isDnfAllowed = lastPositionChangeTime.getMillis() > currentTimeInMillis;

                        if (isDnfAllowed) {
                            // Resume path: no countdown dialog and no start marker; only location
                            // updates, the running flag and the active UI.
                            startTrackingService(true);
                        } else {

                            // Show hint that that user is currently not allowed to start the tracking again.
                            DialogInterface.OnClickListener infoListener = (dialog, which) -> { };

                            AlertDialog dialog = new AlertDialog.Builder(context)
                                    .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_STARTDNF_DENY))
                                    .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_STARTDNF_DENY))
                                    .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_STARTDNF_DENY), infoListener)
                                    .show();

                            Button confirmBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            confirmBtn.setTextColor(Color.BLACK);
                        }
                    } else {
                        // Status "A" with any other position source is handled like a normal fresh
                        // start.
                        if (module.getConfirmStart()) {
                            DialogInterface.OnClickListener startListener = (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    startTrackingService(false);
                                }
                            };
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                                    .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                                    .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_START), startListener)
                                    .setNegativeButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_ABORT_START), startListener)
                                    .show();

                            Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            confirmBtn.setTextColor(Color.BLACK);

                            Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            abortBtn.setTextColor(Color.BLACK);
                        } else {
                            startTrackingService(false);
                        }
                    }
                } else {
                    // Every other status, including the default "S", goes through the optional
                    // start confirmation and then a fresh start.
                    if (module.getConfirmStart()) {
                        DialogInterface.OnClickListener startListener = (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                startTrackingService(false);
                            }
                        };
                        AlertDialog alertDialog = new AlertDialog.Builder(context)
                                .setMessage(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_START))
                                .setTitle(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_HEADLINE_START))
                                .setPositiveButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONFIRM_START), startListener)
                                .setNegativeButton(context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_ABORT_START), startListener)
                                .show();

                        Button confirmBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        confirmBtn.setTextColor(Color.BLACK);

                        Button abortBtn = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        abortBtn.setTextColor(Color.BLACK);
                    } else {
                        startTrackingService(false);
                    }
                }
            }
        } else {
            AppUtils.showToast(context, context.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_NOTACTIVE), Toast.LENGTH_LONG);
            Log.d("TRK-PRL-527", "Tracking is disallowed");
        }
    }

    public void initStatusLine(TrackingModule dto) {
        // Stores the module, then paints the bar from the live service state. Calling it again
        // with a new module repaints it.
        this.module = dto;
        setTrackingMode(isTrackingActive());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        this.saved = true;
        return super.onSaveInstanceState();
    }

    /**
     * Swaps the logout controls with the tracking trigger. GONE removes the hidden pair from the
     * layout, and the map controls are left untouched.
     */
    public void setLogoutMode(boolean logoutMode) {
        if (logoutMode) {
            binding.trackingStatusLineLogoutButton.setVisibility(VISIBLE);
            binding.trackingStatusLineLogoutText.setVisibility(VISIBLE);

            binding.trackingStatusLineTrackingTriggerButton.setVisibility(GONE);
            binding.trackingStatusLineTrackingTriggerText.setVisibility(GONE);
        } else {
            binding.trackingStatusLineLogoutButton.setVisibility(GONE);
            binding.trackingStatusLineLogoutText.setVisibility(GONE);

            binding.trackingStatusLineTrackingTriggerButton.setVisibility(VISIBLE);
            binding.trackingStatusLineTrackingTriggerText.setVisibility(VISIBLE);
        }
    }

    public void updateSplitResultValues(String currentRaceStatus, SplitResultData splitData) {
        // Stores the data only and does not repaint; the stored values are read on the next
        // trigger tap.
        this.splitResultData = splitData;

        this.currentRaceStatus = currentRaceStatus;

        // If either bound is missing, the previous window is kept, or stays null if none was ever
        // set.
        if (splitData.getRaceScheduledStartDateTime() != null && splitData.getRaceScheduledEndDateTime() != null) {
            raceScheduledStartDateTime = new DateTime(splitData.getRaceScheduledStartDateTime());
            raceScheduledEndDateTime = new DateTime(splitData.getRaceScheduledEndDateTime());
        }
    }
}
