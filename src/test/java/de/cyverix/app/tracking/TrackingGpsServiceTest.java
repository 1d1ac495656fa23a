package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.realm.dom.Position;
import de.cyverix.app.realm.storage.PositionStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 20-22: fixes are filtered, stored as positions and uploaded for the logged-in runner. */
@RunWith(AppTestRunner.class)
public class TrackingGpsServiceTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static Location fix(double latitude, long second) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(9.966);
        location.setAccuracy(5);
        location.setTime(1_700_000_000_000L + second * 1000);
        return location;
    }

    @Test
    public void storesFixesAndUploadsThem() throws Exception {
        TrackingFixture.login(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);

        // What the status line does when the runner starts tracking.
        service.requestLocationUpdates();
        service.setFileMarkerStart();
        assertTrue(TrackingGpsService.Companion.isRunning());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // The fused provider's callback: the first fix is uploaded at once, the next one waits
        // for the upload interval.
        service.onNewLocation(fix(53.5450, 0));
        service.onNewLocation(fix(53.5460, 10));
        shadowOf(Looper.getMainLooper()).idle();

        try (Realm realm = Realm.getDefaultInstance()) {
            PositionStorageRealmImpl storage = new PositionStorageRealmImpl(realm);
            assertEquals(2, storage.getCount());
            List<Position> notUploaded = storage.findAllSorted();
            assertEquals(1, notUploaded.size());
            assertTrue(notUploaded.get(0).getDistance() > 50);
        }
        assertTrue(backend.getRequests().stream()
                .anyMatch(request -> request.startsWith("POST") && request.contains("uploadpos/participant/P101")));

        service.removeLocationUpdates();
        assertFalse(TrackingGpsService.Companion.isRunning());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
