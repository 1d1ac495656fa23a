/*
 * Drives TrackingStatusLine on the TrackingActivity dashboard, with a TrackingGpsService bound to
 * it and the local backend. dashboard stores a login for the given runner, opens the tracking
 * window around now, grants location and enables GPS, then waits until the line shows the expected
 * race status. Tests press the trigger and answer the dialogs with answer, and positionsOf asks
 * the backend what it received for a runner. dashboard also sets the service field, which the
 * tests use to reach its location callback.
 */
package de.cyverix.app.tracking.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static de.cyverix.app.tracking.TrackingFixture.fix;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.DeviceToast;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.PositionStorageRealmImpl;
import de.cyverix.app.tracking.ActivityUpdateReceiver;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The status line's trigger starts the GPS tracking, whose fixes reach the backend; stop asks first. */
@RunWith(AppTestRunner.class)
@Config(shadows = DeviceToast.class)
public class TrackingStatusLineTest {

    private static BackendServer backend;
    private TrackingGpsService service;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The dashboard of a logged-in runner, its split result loaded, during the tracking window. */
    private TrackingStatusLine dashboard(String participantId, String status) throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        Login login = new Login();
        login.setMeetingId("rcm2025");
        login.setParticipantId(participantId);
        login.setPersonId("A" + participantId.substring(1));
        login.setEventKey("M");
        login.setTutorialDisabled(true);
        try (Realm realm = Realm.getDefaultInstance()) {
            new LoginStorageRealmImpl(realm).store(login);
        }
        // Opens the window from one hour before now to one hour after, so timing does not refuse
        // the trigger.
        trackingWindow((TrackingModule) app.getMeetingConfig("rcm2025").getModuleByName("tracking"), -1, 1);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.setupService(TrackingGpsService.class);
        // Hands this service's binder to bindService, so the status line talks to the same
        // instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackingGpsService.class), service.onBind(null));
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class,
                TrackingFixture.intent(TrackingActivity.class).putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId)).setup().get();
        TrackingStatusLine line = activity.binding.trackingStatusLine;
        // Polls up to 200 rounds of settle plus 25 ms because the race status is set
        // asynchronously; the assertion after the loop fails on timeout.
        for (int i = 0; i < 200 && !status.equals(line.currentRaceStatus); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
        }
        assertEquals(status, line.currentRaceStatus);
        return line;
    }

    /** The configured window is 06:00-18:00 of the race day; it is moved relative to the test's time. */
    private static void trackingWindow(TrackingModule module, int fromHours, int toHours) {
        // Writes both bounds relative to now as ISO strings into the start conditions by
        // reflection; for example, fromHours 1 and toHours 2 put the whole window in the future.
        ReflectionHelpers.setField(module.getStartConditions(), "trackingBegin", DateTime.now().plusHours(fromHours).toString());
        ReflectionHelpers.setField(module.getStartConditions(), "trackingEnd", DateTime.now().plusHours(toHours).toString());
    }

    private static void answer(String title, int button) {
        // Expects the latest dialog to be an AlertDialog with this title, clicks the given button,
        // and drains the main looper so the button's action runs.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String positionsOf(String participantId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl()
                + "meetinginfo/meeting/rcm2025/geo/positions/participant/" + participantId).openConnection();
        // Basic authentication, with the semicolon list as the user name and an empty password
        // after the colon.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                .encodeToString(("apiVersion=1;apiKey=" + BackendServer.API_KEY + ";:").getBytes()));
        return new String(c.getInputStream().readAllBytes());
    }

    @Test
    public void startsAfterCountdownUploadsFixesAndStopsOnConfirmation() throws Exception {
        // P105 is on the course (status A, positions from the timing chips).
        TrackingStatusLine line = dashboard("P105", "A");

        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        // Confirming starts the service at once, while the text still reads Start during the
        // countdown.
        answer("Start tracking", DialogInterface.BUTTON_POSITIVE);
        assertTrue(TrackingGpsService.Companion.isRunning());
        assertEquals("Start", line.binding.trackingStatusLineTrackingTriggerText.getText().toString());
        // Eleven seconds of main-looper time cover the countdown, after which the trigger offers
        // Stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("Stop", line.binding.trackingStatusLineTrackingTriggerText.getText().toString());

        // Takes the service's private fused-location callback and delivers one fix timed now, the
        // way the provider would.
        LocationCallback callback = ReflectionHelpers.getField(service, "locationCallback");
        callback.onLocationResult(LocationResult.create(List.of(fix(53.5450, System.currentTimeMillis()))));
        shadowOf(Looper.getMainLooper()).idle();
        // The backend counts one position for P105. Locally the fix is stored but nothing is left
        // in findAllSorted, so it was uploaded right away.
        assertTrue(positionsOf("P105").contains("\"countPositions\":1"));
        try (Realm realm = Realm.getDefaultInstance()) {
            PositionStorageRealmImpl positions = new PositionStorageRealmImpl(realm);
            assertEquals(1, positions.getCount());
            assertTrue(positions.findAllSorted().isEmpty());
        }

        // Stopping goes through the trigger text, not the button, and needs a confirmation before
        // the service stops and the toast appears.
        line.binding.trackingStatusLineTrackingTriggerText.performClick();
        answer("Stop tracking", DialogInterface.BUTTON_POSITIVE);
        assertFalse(TrackingGpsService.Companion.isRunning());
        assertEquals("Start", line.binding.trackingStatusLineTrackingTriggerText.getText().toString());
        assertEquals("Tracking has stopped.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startRegistersTheActivityUpdateReceiver() throws Exception {
        TrackingStatusLine line = dashboard("P105", "A");
        assertNull(line.activityUpdateIntent);

        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        answer("Start tracking", DialogInterface.BUTTON_POSITIVE);
        // The intent saved inside the PendingIntent must target ActivityUpdateReceiver.
        assertEquals(ActivityUpdateReceiver.class.getName(),
                shadowOf(line.activityUpdateIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void checksWindowPermissionGpsAndRaceStatusInTurn() throws Exception {
        // P101 has finished, and the event has no race sessions.
        TrackingStatusLine line = dashboard("P101", "F");
        // Each step below clears one check so the next is reached, in the order window,
        // permission, GPS, race status.
        ShadowApplication app = shadowOf(line.context.getApplication());
        // A window from one to two hours ahead makes the first click end in a toast.
        trackingWindow(line.module, 1, 2);
        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        assertEquals("Tracking is not active at the moment.", ShadowToast.getTextOfLatestToast());

        trackingWindow(line.module, -1, 1);
        // With the window open and fine location denied, the click requests that permission
        // instead.
        app.denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(line.context).getLastRequestedPermission().requestedPermissions[0]);

        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the permission granted but the GPS provider off, the click gives the location
        // services toast.
        shadowOf(line.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        assertEquals("Location services are turned off. Please turn them on in the system settings.", ShadowToast.getTextOfLatestToast());

        shadowOf(line.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        line.binding.trackingStatusLineTrackingTriggerButton.performClick();
        // With every check passing, a finished runner gets the dialog titled Finished, and
        // confirming it leaves the service stopped.
        answer("Finished", DialogInterface.BUTTON_POSITIVE);
        assertFalse(TrackingGpsService.Companion.isRunning());
    }
}
