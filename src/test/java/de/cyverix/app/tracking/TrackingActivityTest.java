package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Job 19: the race dashboard as the tracking tile opens it for a logged-in runner. */
@RunWith(AppTestRunner.class)
public class TrackingActivityTest {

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
    public void showsTheRaceViewsAndBindsTheGpsService() throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackingGpsService.class), service.onBind(null));

        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // info, splits, diff and predicted; the info page is the configured default
        assertEquals(4, activity.binding.trackingPager.getAdapter().getItemCount());
        assertEquals(0, activity.binding.trackingPager.getCurrentItem());
        assertEquals("P101", activity.participantId);
        assertSame(service, activity.mService);
        assertEquals("Start", activity.binding.trackingStatusLine.binding.trackingStatusLineTrackingTriggerText.getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(request -> request.contains("results/splits?idParticipants=P101")));
    }
}
