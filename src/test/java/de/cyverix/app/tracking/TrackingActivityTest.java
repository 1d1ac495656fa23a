/*
 * Opens TrackingActivity for a runner logged in through TrackingFixture, against a local backend.
 * The first test runs AsyncTasks inline and binds a real TrackingGpsService through Robolectric's
 * bind shadow. It then checks the pager, the status line, the splits request and the splits page.
 * The second adds a results-link button to the race's info sections and checks the sharing hash in
 * the link it opens. The third opens a runner with no timed split and checks the distance on the
 * info page. Pages are found by the fragment tags f0 and f1, which the pager gives its first two
 * pages.
 */
package de.cyverix.app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.InfoSection;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.backend.BackendServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The race dashboard as the tracking tile opens it for a logged-in runner, its pages fed by the stored split result. */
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
        // AsyncTasks run inline on the calling thread, so their results are in place when the
        // assertions run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TrackingGpsService service = Robolectric.setupService(TrackingGpsService.class);
        // Binding TrackingGpsService hands back this service's binder, which is why
        // activity.mService is the same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackingGpsService.class), service.onBind(null));

        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        // Idling runs the work posted during setup, such as the service connection, before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // info, splits, diff and predicted; the info page is the configured default
        assertEquals(4, activity.binding.trackingPager.getAdapter().getItemCount());
        assertEquals(0, activity.binding.trackingPager.getCurrentItem());
        assertEquals("P101", activity.participantId);
        assertSame(service, activity.mService);
        assertEquals("Start", activity.binding.trackingStatusLine.binding.trackingStatusLineTrackingTriggerText.getText().toString());
        assertTrue(backend.getRequests().stream().anyMatch(request -> request.contains("results/splits?idParticipants=P101")));

        // The splits page shows the stored result: the last timed split on top, the earlier ones below.
        activity.binding.trackingPager.setCurrentItem(1, false);
        View page = null;
        // Polls up to 200 rounds of settling and a 25 ms sleep, until page 1's fragment has a view
        // and its top content is no longer empty.
        for (int i = 0; i < 200 && (page == null || ((TextView) page.findViewById(R.id.trackingSplitsTvContent0)).length() == 0); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f1");
            page = fragment == null ? null : fragment.getView();
        }
        // The top row shows the last timed split, Finish at 02:52:00, and the lower layout holds
        // three earlier splits.
        assertEquals("02:52:00", ((TextView) page.findViewById(R.id.trackingSplitsTvContent0)).getText().toString());
        assertEquals("Finish", ((TextView) page.findViewById(R.id.trackingSplitsTvLabel0)).getText().toString());
        assertEquals(3, ((ViewGroup) page.findViewById(R.id.bottomLinearLayout)).getChildCount());
    }

    @Test
    public void resultLinkOfANonPublicRunnerCarriesTheSharingHash() throws Exception {
        MeetingConfig config = TrackingFixture.login(true).getMeetingConfig("rcm2025");
        // The tracking module is looked up by the first module name of its type, not by a fixed
        // name.
        TrackingModule module = (TrackingModule) config.getModuleByName(config.getFirstModuleNameByType(TrackingModule.TYPE));
        // The stand-in's info page has no result-page button; one is added as an event configures it.
        module.getContent().getMyRaces().get(0).getInfoSections().add(new InfoSection(InfoSection.BUTTON, "Result",
                null, InfoSection.ButtonAction.RESULTS_LINK, "", "Open", null, null, List.of()));
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 is the info page. Clicking the added button starts an intent whose URI must carry
        // AppUtils.getSharingHash for this meeting and participant.
        activity.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.infoSectionButtonViewButton).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppUtils.getSharingHash("rcm2025", "P101"), link.getData().getQueryParameter("sharingHash"));
    }

    @Test
    public void infoPageShowsTheDistanceBeforeTheFirstSplit() throws Exception {
        TrackingFixture.login(true);
        // Hanna Schulz (P108) has no timed split: the info page, the default one, shows no distance yet.
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class,
                TrackingFixture.intent(TrackingActivity.class).putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, "P108")).setup().get();
        // Polls page 0, the default page, until its distance text is filled in, with the same
        // bound as the splits wait.
        TextView distance = null;
        for (int i = 0; i < 200 && (distance == null || distance.length() == 0); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f0");
            distance = fragment == null ? null : fragment.getView().findViewById(R.id.infoSectionDefaultViewContent);
        }
        // With no timed split yet, the info page shows a distance of 0.0 km.
        assertEquals("0.0 km", distance.getText().toString());
    }
}
