/*
 * Sends view links, notification actions, and a link to another event while tracking runs to the
 * splash screen. It checks which screen is started, with what flags and extras, and which meeting
 * the application then holds. One local backend with the default data serves the class, and play
 * services are installed before each test. launch is shared with other tests: it builds the splash
 * screen and waits until it starts something or shows a dialog.
 */
package de.cyverix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.StartExample;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** Links and notification taps reach the splash screen, which opens their event and screen. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Before
    public void installPlayServices() {
        // AnalyticsTest also calls this on a new instance, outside the JUnit lifecycle.
        StartExample.installPlayServices();
    }

    static Intent launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Up to 40 settle rounds; the result is null when only a dialog appeared or nothing was
        // started.
        for (int i = 0; i < 40 && shadowOf(splash).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null; i++) {
            AppTestRunner.settle();
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void linkOpensTheEventHome() {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        Intent home = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("raceapp://event/rcm2025")));

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal this pair exactly: the link starts a new task that clears the old
        // one, and any further flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertEquals("rcm2025", app.getMeetingId());
        assertTrue(server.getRequests().stream().anyMatch(r -> r.contains("meetinginfo/meeting/rcm2025/resources/value/mtappConfigMeeting")));
    }

    @Test
    public void eventLinksReachTheSplashScreenAndAppLinksTheirOwn() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent event = new Intent(Intent.ACTION_VIEW, Uri.parse("raceapp://event/rcm2025")).addCategory(Intent.CATEGORY_BROWSABLE);
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.org/rcm2025/results")).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity with MATCH_DEFAULT_ONLY and the browsable category checks the manifest's
        // intent filters without starting anything: the custom-scheme event link goes to the
        // splash screen, the https link to the app-link activity.
        assertEquals(SplashActivity.class.getName(), packages.resolveActivity(event, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        assertEquals(AppLinkActivity.class.getName(), packages.resolveActivity(appLink, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    @Test
    public void runningTrackingAsksBeforeSwitching() {
        ServiceController<TrackingGpsService> gps = Robolectric.buildService(TrackingGpsService.class).create();
        // Requesting location updates puts the service in its running state, so a link to another
        // event asks before switching.
        gps.get().requestLocationUpdates();
        // No activity is started while the switch dialog waits for an answer.
        assertNull(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("raceapp://event/htc2025"))));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Switch", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestRunner.settle();
        // Confirming stops tracking and makes htc2025 the application's meeting.
        assertFalse(TrackingGpsService.Companion.isRunning());
        assertEquals("htc2025", ((MikaApplication) RuntimeEnvironment.getApplication()).getMeetingId());
        gps.destroy();
    }

    @Test
    public void notificationTapsOpenNewsAndAthlete() {
        // The news action carries the event and the news module; the news screen receives that
        // module as its module name.
        Intent news = launch(new Intent(AppConstants.INTENT_ACTION_SHOW_NEWS)
                .putExtra(AppConstants.INTENT_KEY_MEETING_ID, "rcm2025")
                .putExtra(AppConstants.INTENT_KEY_NEWS_MODULE, "news"));
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("news", news.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));

        // The event is open now: the second tap routes at once.
        Intent athlete = launch(new Intent(AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS)
                .putExtra(AppConstants.INTENT_KEY_MEETING_ID, "rcm2025")
                .putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, "P102")
                .putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, "M"));
        assertEquals(MapActivity.class.getName(), athlete.getComponent().getClassName());
        assertEquals("P102", athlete.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));
        assertEquals("M", athlete.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY));
        // The athlete intent carries the participant and event key into the map screen, with
        // exactly these two flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION, athlete.getFlags());
    }
}
