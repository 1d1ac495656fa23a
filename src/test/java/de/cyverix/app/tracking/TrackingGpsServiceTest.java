/*
 * Exercises TrackingGpsService under Robolectric. Fixes fed through onNewLocation are stored in
 * Realm and uploaded to the local backend, and past set distances they start audio experience
 * playback and spoken feedback; one test checks the Kalman filter on its own. Each service test
 * logs in, makes AsyncTasks run inline and sets up the service. It then calls
 * requestLocationUpdates and setFileMarkerStart before any fix and ends with
 * removeLocationUpdates.
 */
package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static de.cyverix.app.tracking.TrackingFixture.fix;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.audioexperience.AudioService;
import de.cyverix.app.common.data.AppDatabase;
import de.cyverix.app.common.dom.SplitResultData;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.storage.PositionStorageRealmImpl;
import de.cyverix.app.tracking.util.GpsPositionKalmanFilter;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Fixes are filtered, stored as positions and uploaded for the logged-in runner. */
@RunWith(AppTestRunner.class)
public class TrackingGpsServiceTest {

    private static final long T0 = 1_700_000_000_000L;
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void storesFixesAndUploadsThem() throws Exception {
        TrackingFixture.login(true);
        // Makes every AsyncTask run synchronously on the calling thread, so AsyncTask work started
        // by the service is done before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);

        // What the status line does when the runner starts tracking.
        service.requestLocationUpdates();
        service.setFileMarkerStart();
        assertTrue(TrackingGpsService.Companion.isRunning());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The fused provider's callback: the first fix is uploaded at once, the next one waits
        // for the upload interval.
        service.onNewLocation(fix(53.5450, T0));
        service.onNewLocation(fix(53.5460, T0 + 10_000));
        // Drains the main looper so whatever the two fixes posted to it runs before Realm and the
        // backend are checked.
        shadowOf(Looper.getMainLooper()).idle();

        try (Realm realm = Realm.getDefaultInstance()) {
            PositionStorageRealmImpl storage = new PositionStorageRealmImpl(realm);
            // Both fixes are stored, but only the second is left in findAllSorted. Its distance is
            // about 111 m (0.001 degrees of latitude), checked only against 50 so the filter's
            // smoothing cannot break it.
            assertEquals(2, storage.getCount());
            List<Position> notUploaded = storage.findAllSorted();
            assertEquals(1, notUploaded.size());
            assertTrue(notUploaded.get(0).getDistance() > 50);
        }
        // The backend records each request line, and one POST to the runner's upload path shows
        // the first fix went out.
        assertTrue(backend.getRequests().stream()
                .anyMatch(request -> request.startsWith("POST") && request.contains("uploadpos/participant/P101")));

        service.removeLocationUpdates();
        assertFalse(TrackingGpsService.Companion.isRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void filteredFixesFollowTheRunnersDirection() {
        // a fix a second, heading north at a steady pace
        GpsPositionKalmanFilter filter = new GpsPositionKalmanFilter(fix(53.5450, T0), 0.063, 30.0);
        // Starts from the first fix's latitude. Each fix is 0.001 degrees further north, and each
        // filtered latitude must beat the one before, with no exact values, so some lag in the
        // filter is allowed.
        double previous = 53.5450;
        for (int i = 1; i <= 3; i++) {
            double latitude = filter.process(fix(53.5450 + i * 0.001, T0 + i * 1000L)).getLatitude();
            assertTrue(latitude > previous);
            previous = latitude;
        }
    }

    /** The files that AudioService was started with, in order. */
    private static List<String> audioFilesStarted(MikaApplication app) {
        // Keeps the startService intents whose component is AudioService and reads their
        // path_to_file extra, in start order.
        return shadowOf(app).getAllStartedServices().stream()
                .filter(intent -> AudioService.class.getName().equals(intent.getComponent().getClassName()))
                .map(intent -> intent.getStringExtra("path_to_file")).collect(Collectors.toList());
    }

    @Test
    public void playsAudioExperienceAndSpeaksFeedbackOncePastTheirDistances() throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        app.setUseAudioExperience(true);
        app.setUseAudioFeedback(true);
        // The file the audio experience dialog downloads, and the runner's result the dashboard stores.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "rcm2025/harbour-bridge.wav");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        // Runs before the executor override below, so this task goes to the default executor, and
        // the loop further down waits for its stored result.
        SplitsAsyncTask.Companion.createForSingleLoader(app).execute("P101");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);
        service.requestLocationUpdates();
        service.setFileMarkerStart();
        LiveData<SplitResultData> stored = AppDatabase.Companion.getInstance(app).splitResultDao().getSplitResult("P101");
        // Room fills a LiveData only while it has an observer, so this empty observer makes the
        // query run and getValue get set.
        stored.observeForever(result -> { });
        // Settles up to 100 times until the split result is in the database, then once more for
        // work that reacts to it.
        for (int i = 0; i < 100 && stored.getValue() == null; i++) {
            AppTestRunner.settle();
        }
        AppTestRunner.settle();

        // 0.01 degrees of latitude are about 1.1 km: feedback at 1000 m, audio experience at 5000 m.
        for (int i = 0; i <= 7; i++) {
            // Eight fixes 300 s apart run from 53.50 to 53.57 degrees, about 7.8 km in all, so the
            // path crosses both thresholds while each fires only once.
            service.onNewLocation(fix(53.50 + i * 0.01, T0 + i * 300_000L));
        }
        assertEquals(List.of(file.getPath()), audioFilesStarted(app));
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(List.of("42.2 kilometres done"), speech.getSpokenTextList());

        // Switched off, a new recording plays and speaks nothing.
        app.setUseAudioExperience(false);
        app.setUseAudioFeedback(false);
        shadowOf(app).clearStartedServices();
        service.setFileMarkerStart();
        // A single step of 0.1 degrees, about 11 km, goes far past both thresholds, yet with the
        // flags off nothing plays and the spoken list keeps its one earlier entry.
        service.onNewLocation(fix(53.60, T0 + 3_000_000));
        service.onNewLocation(fix(53.70, T0 + 3_600_000));
        assertEquals(List.of(), audioFilesStarted(app));
        assertEquals(1, speech.getSpokenTextList().size());
        service.removeLocationUpdates();
    }
}
