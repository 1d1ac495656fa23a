/*
 * Drives LoginActivity against a backend started by TrackingFixture. open() loads the meeting and
 * launches the screen as the tracking tile does. submit() types the registration id and last name,
 * clicks login and settles background work. storedLogin() reads the meeting's Login back as one
 * string. The three cases are a single runner who is stored and sent to the tutorial, refusals for
 * a wrong name or another event's id, and a relay team whose running member is picked on
 * LoginRelayActivity.
 */
package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.DeviceToast;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.tracking.tutorial.TutorialActivity;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The login the tracking tile opens without a login, and a relay team's leg choice. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static LoginActivity open() {
        // The meeting is opened before the activity is built, so the screen finds its
        // configuration.
        AppTestRunner.openMeeting("rcm2025");
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "tracking");
        return Robolectric.buildActivity(LoginActivity.class, tile).setup().get();
    }

    private static void submit(LoginActivity activity, String registrationId, String lastName) {
        activity.binding.loginRegistrationId.setText(registrationId);
        activity.binding.loginLastName.setText(lastName);
        activity.binding.loginButton.performClick();
        // Settling lets the backend request and its callback finish before the caller asserts
        // anything.
        AppTestRunner.settle();
    }

    /** The stored login of the event as "participant/person/event/tutorialDisabled", or null. */
    private static String storedLogin() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Login login = new LoginStorageRealmImpl(realm).find("rcm2025");
            // Missing login gives null. Otherwise the string joins participant id, person id,
            // event key and the tutorial flag with slashes.
            return login == null ? null : login.getParticipantId() + "/" + login.getPersonId() + "/" + login.getEventKey() + "/" + login.isTutorialDisabled();
        }
    }

    @Test
    public void storesTheLoginAndOpensTheTutorial() {
        LoginActivity activity = open();
        // The leading space is dropped from the id before the request, as the request path shows.
        // The lower-case name with a trailing space is still accepted.
        submit(activity, " rcm101", "berger ");

        assertTrue(backend.getRequests().contains("GET /recordlocator/rl/rcm101"));
        assertEquals("P101/A101/M/false", storedLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P101", next.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));
        // After starting the tutorial, the login screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = DeviceToast.class)
    public void refusesAnotherLastNameAndAnotherEventsId() {
        LoginActivity activity = open();
        // The expected message is read from the activity's own I18N text, so the test follows
        // whatever text is configured.
        String failed = activity.getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_LOGIN_FAILED);
        submit(activity, "RCM101", "Carlsen");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // Both refusals show the same text, so the toast record is reset to make the second check
        // see only the toast from the second submit.
        ShadowToast.reset();
        // HTC001 belongs to the other event
        submit(activity, "HTC001", "Alpine");
        assertEquals(failed, ShadowToast.getTextOfLatestToast());

        // Neither refusal stores a login or starts a screen, and the login screen stays open.
        assertNull(storedLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void relayTeamChoosesTheRunningMember() {
        LoginActivity login = open();
        submit(login, "RCM401", "Kowalski");
        // A relay team's login stores nothing yet and first starts the screen for choosing the
        // running member.
        assertNull(storedLogin());
        Intent relay = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginRelayActivity.class.getName(), relay.getComponent().getClassName());

        LoginRelayActivity activity = Robolectric.buildActivity(LoginRelayActivity.class, relay).setup().get();
        AppTestRunner.settle();
        // The relay screen asks for the splits of the team's participant before listing its
        // members.
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.contains("/results/splits?idParticipants=P401")));
        assertEquals(2, activity.binding.loginRelayUserList.getChildCount());
        TextView second = (TextView) activity.binding.loginRelayUserList.getChildAt(1);
        assertEquals("Piotr Kowalski", second.getText().toString());

        second.performClick();
        activity.binding.loginRelayApplyButton.performClick();
        // After the second member is chosen, the stored login keeps the team's participant id P401
        // but takes that member's person id A412.
        assertEquals("P401/A412/R/false", storedLogin());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P401", next.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));
    }
}
