/*
 * Opens the leaderboard module against one local backend with the default data and walks through
 * its filters. It covers the default selection, the filter panel for sex, age group and split, and
 * the event bar. Each change is checked twice: by the leader names the adapter holds and by the
 * last leaders request the backend received, so an earlier load cannot pass. The test ends by
 * tapping the first row, which opens the map screen for that participant.
 */
package de.cyverix.app.leaderboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.favorites.FavoritesFixture;
import de.cyverix.app.leaderboard.dom.Leader;
import de.cyverix.app.map.MapActivity;
import de.cyverix.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The leaderboard lists the leaders of the split, event, sex and age group the user picks. */
@RunWith(AppTestRunner.class)
public class LeaderboardActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * Joins the adapter's display names with ", ", giving an empty string while the list is still
     * null.
     */
    private static String leaders(LeaderboardActivity activity) {
        List<String> names = new ArrayList<>();
        if (activity.adapter.leaderList != null) {
            for (Leader leader : activity.adapter.leaderList) {
                names.add(leader.getDisplayName());
            }
        }
        return String.join(", ", names);
    }

    /** Waits until the list shows these leaders, as the last of the loads the filters start. */
    private static void assertLeaders(LeaderboardActivity activity, String expected, String query) throws InterruptedException {
        FavoritesFixture.await(() -> expected.equals(leaders(activity)) && backend.getRequests().stream().anyMatch(r -> r.contains(query)));
        List<String> requests = backend.getRequests();
        // Every query passed here contains "/leaders/", so once the wait has passed at least one
        // such request exists and get() returns the newest; the assert message shows that request
        // on failure.
        String last = requests.stream().filter(r -> r.contains("/leaders/")).reduce((a, b) -> b).get();
        assertTrue(last, last.contains(query));
    }

    private static void pick(ViewGroup filter, String key) {
        // Filter options are found by their view tag, which equals the key passed, such as W, W40,
        // K30 or HM.
        filter.findViewWithTag(key).performClick();
    }

    @Test
    public void listsTheLeadersOfTheFilterThePanelApplies() throws Exception {
        LeaderboardActivity activity = FavoritesFixture.open(LeaderboardActivity.class, "leaderboard");
        // first event (Marathon), first sex (men), age group "All", the last split with times
        assertLeaders(activity, "Ben Carlsen, David Meyer", "/event/key/M/leaders/FINISH?sex=M&pageStart=0&pageMaxCount=20");
        assertEquals(activity.getI18Nstring(I18N.Key.EVENTS__ALL_NAME), ((TextView) activity.ageGroupFlowLayout.getChildAt(0)).getText().toString());

        // the panel: women, then their age group 40-49 at 30 km
        ViewGroup panel = activity.binding.filterContainer;
        activity.binding.leaderboardSelectedFilterOverview.performClick();
        // Sex and age-group picks run inside FavoritesFixture.served keyed on the splits query;
        // the panel's choice applies only when Show results is pressed.
        FavoritesFixture.served(backend, "/splits?", true, () -> pick(panel, "W"));
        activity.binding.leaderboardFilterShowResultButton.performClick();
        // Switching to women keeps the finish split and age group All, so the query has no
        // ageGroup parameter.
        assertLeaders(activity, "Anna Berger, Clara O'Neill", "/event/key/M/leaders/FINISH?sex=W&pageStart=0");

        activity.binding.leaderboardSelectedFilterOverview.performClick();
        FavoritesFixture.served(backend, "/splits?", true, () -> pick(panel, "W40"));
        pick(panel, "K30");
        activity.binding.leaderboardFilterShowResultButton.performClick();
        assertLeaders(activity, "Clara O'Neill", "/event/key/M/leaders/K30?sex=W&ageGroup=W40&pageStart=0");

        // the event bar
        pick(activity.binding.leaderboiardSelectedFilterListBar, "HM");
        // A pick in the event bar reloads without the Show button; sex W stays, while ageGroup
        // drops out of the query and the split returns to FINISH.
        assertLeaders(activity, "Ida Petrova", "/event/key/HM/leaders/FINISH?sex=W&pageStart=0");

        View row = activity.binding.leaderboardListResults.getLayoutManager().findViewByPosition(0);
        // Row 0 shows rank 1, and tapping its centre passes that leader's participant id to the
        // map screen.
        assertEquals("1", ((TextView) row.findViewById(R.id.list_item_leaderboardimg_left)).getText().toString());
        row.findViewById(R.id.list_item_leaderboard_center).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("P201", map.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));
    }
}
