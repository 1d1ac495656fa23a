/*
 * Starts the app from its launcher intent and checks where the splash screen leads. Each test gets
 * its own backend, built from a copy of the default data with one file left out or edited. With
 * only one event left, the splash screen initialises that event and opens its home. With no
 * backend or an unsupported build, it shows a dialog whose positive button starts an intent with
 * the home category. The after-hook closes the backend only when one was started.
 */
package de.cyverix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.R;
import de.cyverix.app.StartExample;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher starts the splash screen, which initialises the event and opens its home. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    private BackendServer backend;

    @After
    public void stopBackend() {
        // The no-backend test never starts one, so the field can be null here.
        if (backend != null) {
            backend.close();
        }
    }

    /** The stand-in's data, with one file left out or changed. */
    private void startBackend(String file, String from, String to) throws Exception {
        Path dir = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.walk(BackendServer.DEFAULT_DATA_DIR)) {
            for (Path source : (Iterable<Path>) files::iterator) {
                Path target = dir.resolve(BackendServer.DEFAULT_DATA_DIR.relativize(source).toString());
                // Path.endsWith compares whole name elements, so the file name matches only the
                // last element; when from is null that file is skipped, otherwise only its copy is
                // rewritten.
                if (Files.isDirectory(source)) {
                    Files.createDirectories(target);
                } else if (!source.endsWith(file)) {
                    Files.copy(source, target);
                } else if (from != null) {
                    Files.writeString(target, Files.readString(source).replace(from, to));
                }
            }
        }
        backend = BackendServer.start(dir, BackendServer.DEFAULT_PORT);
    }

    private SplashActivity launch() throws InterruptedException {
        StartExample.installPlayServices();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("de.cyverix.app");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Settles up to 40 rounds, stopping as soon as the splash screen has started an activity
        // or shown a dialog.
        for (int i = 0; i < 40 && shadowOf(splash).peekNextStartedActivity() == null && ShadowDialog.getLatestDialog() == null; i++) {
            AppTestRunner.settle();
        }
        return splash;
    }

    /** Shows the dialog's title and message, closes it, and returns what it opens. */
    private Intent closeDialog(SplashActivity splash, String title, String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued, so the started intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        return home;
    }

    @Test
    public void theOnlyEventIsInitialisedAndItsHomeOpens() throws Exception {
        // Leaving out the htc2025 meeting file makes rcm2025 the only event, so it is selected and
        // multi-meeting mode stays off.
        startBackend("meeting-htc2025.json", null, null);
        Intent home = shadowOf(launch()).getNextStartedActivity();
        // The home intent is already recorded; settling again lets the background initialisation
        // finish before Realm is read.
        AppTestRunner.settle();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals("rcm2025", new SettingsStorageRealmImpl(realm).getSelectedMeetingId());
            assertFalse(new SettingsStorageRealmImpl(realm).getMultiMeetingsMode());
            MeetingStorageRealmImpl meeting = new MeetingStorageRealmImpl(realm, "rcm2025");
            AppMeeting stored = meeting.load();
            assertEquals("Riverside City Marathon", stored.getTitleText());
            assertTrue(meeting.isTrackInitialized() && meeting.hasGPSCoordinates());
        }
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.startsWith("GET /meetinginfo/meeting/rcm2025/resources/value/mtappConfigMeeting")));
    }

    @Test
    public void withoutTheBackendTheNetworkErrorDialogLeadsHome() throws Exception {
        // No backend is started here, so the start requests fail and the network error dialog
        // appears.
        SplashActivity splash = launch();
        closeDialog(splash, splash.getString(R.string.title_alert_network_error), splash.getString(R.string.message_alert_network_error));
    }

    @Test
    public void anOutdatedBuildGetsTheNotSupportedDialog() throws Exception {
        // Raises the minimum supported Android build in the global config; the dialog is expected
        // because the app's build is below the new value.
        startBackend("global.json", "\"minSupportedBuild_android\": \"100\"", "\"minSupportedBuild_android\": \"528\"");
        closeDialog(launch(), "Update needed", "This version is no longer supported. Please update the app.");
    }
}
