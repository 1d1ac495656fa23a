/*
 * Shared setup for the tracking tests: it starts the local backend server, stores a logged-in
 * state for runner P101 of meeting rcm2025, and builds GPS fixes and launch intents. A test class
 * starts the backend once before its tests and closes it after them, and each test calls login
 * before it sets up services or activities.
 */
package de.cyverix.app.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.meetings.MeetingInitialiser;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

/** The event rcm2025 from the backend stand-in, initialised, with runner P101 logged in. */
public final class TrackingFixture {

    /**
     * The server binds the default port, so only one can run at a time, and every test class here
     * closes it again in its AfterClass.
     */
    public static BackendServer startBackend() throws Exception {
        return BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    public static MikaApplication login(boolean tutorialDisabled) throws InterruptedException {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        Login login = new Login();
        login.setMeetingId("rcm2025");
        login.setParticipantId("P101");
        login.setPersonId("A101");
        login.setEventKey("M");
        login.setTutorialDisabled(tutorialDisabled);
        // Try-with-resources closes this thread's Realm instance as soon as the login is stored.
        try (Realm realm = Realm.getDefaultInstance()) {
            new LoginStorageRealmImpl(realm).store(login);
        }
        return app;
    }

    /** A GPS fix on the course's meridian, 5 m accurate, taken at this time. */
    public static Location fix(double latitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Longitude is fixed, so only latitude moves, and two fixes 0.001 degrees apart are about
        // 111 m apart.
        location.setLongitude(9.966);
        location.setAccuracy(5);
        location.setTime(time);
        return location;
    }

    /** The intent the home tile of the tracking module sends. */
    public static Intent intent(Class<?> screen) {
        // Adds the module name and participant id extras; TrackingStatusLineTest overwrites the
        // participant id with another putExtra.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "tracking")
                .putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, "P101");
    }
}
