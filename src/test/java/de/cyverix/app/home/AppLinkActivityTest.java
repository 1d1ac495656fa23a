/*
 * Feeds https app links for the rcm2025 event to the link-handling activity and checks which
 * screen it starts, which meeting the application holds afterwards, and the extras passed on. One
 * local backend serves the default data for the class. For the login link the test also runs the
 * login screen and reads the stored participant from Realm.
 */
package de.cyverix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.selfie.SelfieActivity;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** App links /<meetingId>/<module>[/...] open their event, then the module's screen. */
@RunWith(AppTestRunner.class)
public class AppLinkActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * Prefixes the path with a fixed https origin, creates the activity and settles up to 40
     * rounds until it has started something; the returned intent is null if nothing was started
     * within those rounds.
     */
    private static Intent open(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.org" + path));
        AppLinkActivity activity = Robolectric.buildActivity(AppLinkActivity.class, link).setup().get();
        for (int i = 0; i < 40 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            AppTestRunner.settle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginLinkOpensTheEventAndLogsIn() {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        Intent login = open("/rcm2025/myrace/login?lastname=Berger&registrationId=RCM101");

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("rcm2025", app.getMeetingId());
        assertEquals("Berger", login.getStringExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME));
        assertEquals("RCM101", login.getStringExtra(AppConstants.INTENT_KEY_LOGIN_ID));

        // The login intent names the tracking module; running it looks up the registration id at
        // the record-locator endpoint and stores the returned participant for the event.
        assertEquals(TrackingModule.NAME, login.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        AppTestRunner.settle();
        assertTrue(server.getRequests().contains("GET /recordlocator/rl/RCM101"));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("P101", new LoginStorageRealmImpl(realm).getParticipantId("rcm2025"));
        }
    }

    @Test
    public void routesByModule() {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        assertEquals(HomeActivity.class.getName(), open("/rcm2025/results").getComponent().getClassName());
        assertEquals("rcm2025", app.getMeetingId());

        // The path segment photosharing routes to the selfie screen under the module name
        // "selfie".
        Intent selfie = open("/rcm2025/photosharing");
        assertEquals(SelfieActivity.class.getName(), selfie.getComponent().getClassName());
        assertEquals("selfie", selfie.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        assertEquals(HomeActivity.class.getName(), open("/rcm2025/myrace").getComponent().getClassName());
        // A deeper path under myrace still opens the event home.
        assertEquals(HomeActivity.class.getName(), open("/rcm2025/myrace/splits").getComponent().getClassName());

        // A link with only the event id goes to the meetings list and leaves the application's
        // meetingId field null, although the earlier links had set rcm2025.
        assertEquals(MeetingsActivity.class.getName(), open("/rcm2025").getComponent().getClassName());
        assertNull(app.meetingId);
    }
}
