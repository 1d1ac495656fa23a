/*
 * Checks the WorkManager work that the tracking service starts. The distance upload posts to the
 * backend's movement endpoint and then deletes its stored payload row, and the local polyline adds
 * each fix to the recording's encoded path. track prepares a logged-in runner, a working
 * WorkManager and a validated network, then feeds the fixes. await polls the work states, and
 * query moves Room reads off the main thread.
 */
package de.cyverix.app.tracking.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static de.cyverix.app.tracking.TrackingFixture.fix;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.data.AppDatabase;
import de.cyverix.app.common.data.PolylineData;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.app.tracking.task.api.DistanceUploadWorker;
import de.cyverix.backend.BackendServer;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import com.google.common.util.concurrent.ListenableFuture;

import org.joda.time.DateTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The work the tracking service hands to WorkManager for each fix. */
@RunWith(AppTestRunner.class)
public class TrackingWorkersTest {

    private static final long T0 = 1_710_000_000_000L;
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The service of a logged-in runner, on a validated network, after the tracking started and these fixes came in. */
    private static TrackingGpsService track(Location... fixes) throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        // WorkManager as the app's initializer makes it on a device, for this test's app: Robolectric
        // leaves the app info's process name empty, which WorkManager takes for a secondary process
        // where it runs no work.
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        // Installs this instance as the one WorkManager.getInstance returns, with its own task
        // executor, so the work the service enqueues actually runs in the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Gives the active network internet and validated capabilities, so any network constraint
        // on the enqueued work is met.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);
        service.requestLocationUpdates();
        service.setFileMarkerStart();
        for (Location fix : fixes) {
            service.onNewLocation(fix);
        }
        return service;
    }

    /** Waits until WorkManager has finished the work and returns its states. */
    private static List<WorkInfo> await(Callable<ListenableFuture<List<WorkInfo>>> query) throws Exception {
        // Queries once, then keeps polling while the list is empty (the work may not be enqueued
        // yet) or while any entry is unfinished.
        List<WorkInfo> infos = query.call().get();
        // At most 400 rounds of settle plus 25 ms sleep, so somewhat over 10 s. On timeout the
        // last states are returned, and the caller's state assertion fails.
        for (int i = 0; i < 400 && (infos.isEmpty() || infos.stream().anyMatch(info -> !info.getState().isFinished())); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
            infos = query.call().get();
        }
        return infos;
    }

    /** Room refuses queries on the main thread, which the test runs on. */
    private static <T> T query(Callable<T> query) throws Exception {
        // Submits the query to a new single thread and blocks on the future, so a failing query
        // comes back wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    @Test
    public void distanceUploadPostsTheMovementAndDeletesItsRow() throws Exception {
        // A single fix, so the movement carries distance 0.0 at that fix's time.
        track(fix(53.5450, T0));
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // Work is tagged with the worker's class name, which picks out the distance upload among
        // the service's work.
        List<WorkInfo> infos = await(() -> WorkManager.getInstance(app).getWorkInfosByTag(DistanceUploadWorker.class.getName()));
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());

        URLConnection movements = new URL(backend.getBaseUrl() + "movement").openConnection();
        // The movement endpoint takes its own API key header and answers with what was posted to
        // it.
        movements.setRequestProperty("x-api-key", BackendServer.MOVEMENT_API_KEY);
        String posted = new String(movements.getInputStream().readAllBytes());
        // Joda prints the fix time as ISO 8601 in the default time zone, the same string the
        // assertion expects in the posted JSON and in the payload search.
        String time = new DateTime(T0).toString();
        assertTrue(posted, posted.contains("{\"time\":\"" + time + "\",\"distance\":0.0}"));
        // A LIKE search for that time string in workdatapayload must find no row, meaning the
        // payload was removed after the upload succeeded.
        int rows = query(() -> {
            try (Cursor c = AppDatabase.Companion.getInstance(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT * FROM workdatapayload WHERE payload LIKE ?", new Object[] {"%" + time + "%"})) {
                return c.getCount();
            }
        });
        assertEquals(0, rows);
    }

    @Test
    public void localPolylineGetsEachFixAppended() throws Exception {
        Location[] fixes = {fix(53.5450, T0), fix(53.5460, T0 + 10_000)};
        TrackingGpsService service = track(fixes);
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // The polyline work is unique under the name localPolyline, and every state returned must
        // have succeeded.
        for (WorkInfo info : await(() -> WorkManager.getInstance(app).getWorkInfosForUniqueWork("localPolyline"))) {
            assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        }
        // Reads the recording's private start time, which is the key under which its polyline row
        // is stored.
        String fileStartTime = ReflectionHelpers.getField(service, "fileStartTime");
        PolylineData polyline = query(() -> AppDatabase.Companion.getInstance(app).polylineDao().findByFileStartTime(fileStartTime));
        List<LatLng> points = PolyUtil.decode(polyline.getPolyline());
        // in the order of the fixes, as the Kalman filter left them
        assertEquals(2, points.size());
        // Encoded polylines keep five decimals, hence the 1e-5 tolerance on the latitudes.
        assertEquals(fixes[0].getLatitude(), points.get(0).latitude, 1e-5);
        assertEquals(fixes[1].getLatitude(), points.get(1).latitude, 1e-5);
    }
}
