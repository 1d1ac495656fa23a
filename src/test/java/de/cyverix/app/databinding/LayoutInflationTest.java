/*
 * Each test inflates one or more generated binding classes with the inflater of an
 * AppCompatActivity that setUp builds fresh, themed AppTheme, for every test. Layouts whose root
 * is a merge tag get a throwaway FrameLayout from parent() to attach to. Several tests also check
 * view relationships that the screens rely on, such as a chip's parent or grandparent, toolbar
 * includes that can be bound from a screen's view, a layout transition, or the child count of a
 * tracking split row.
 */
package de.cyverix.app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.cyverix.app.R;

/**
 * Inflates the app's layouts through their binding classes in an activity that wears the app
 * theme. A binding throws when a view it binds is missing or of another class, so a non-null root
 * means the layout holds every view its screen reads.
 *
 * Four widgets cast their context to the screen that hosts them and read the event's
 * configuration while they are built: NavMenu (any BaseActivity), GoogleMaps and MapDetails
 * (MapActivity) and TrackingStatusLine (TrackingActivity). Their layouts (navigation_drawer,
 * map_content, activity_map_google, activity_map_here, activity_map_none, activity_tracking)
 * inflate when those activities start; the layouts those widgets inflate into themselves
 * (map_overview, map_detail, tracking_status_line) are inflated here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflationTest {

    /**
     * Replaced in setUp before each test, together with its inflater, so no test sees views left
     * over from another.
     */
    private AppCompatActivity activity;
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs the lifecycle, so themed attributes in the layouts
        // resolve against AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        inflater = activity.getLayoutInflater();
    }

    /** A parent for the layouts whose root is a merge tag. */
    private FrameLayout parent() {
        return new FrameLayout(activity);
    }

    /**
     * Only non-null is checked here, because a binding that cannot find or cast a view throws from
     * inflate before this runs.
     */
    private static void assertRoot(View root) {
        assertNotNull(root);
    }

    // Activities

    @Test
    public void activityDebug() {
        assertRoot(ActivityDebugBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityFavoritesList() {
        ActivityFavoritesListBinding binding = ActivityFavoritesListBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // bind looks up the toolbar's views under mainScreen and throws if they are missing, so
        // this checks that the favorites layout holds a complete toolbar there.
        assertNotNull(ToolbarBinding.bind(binding.mainScreen).toolbarTitle);
    }

    @Test
    public void activityFavoritesSearch() {
        ActivityFavoritesSearchBinding binding = ActivityFavoritesSearchBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // FavoritesSearchActivity shows the chip bar through the persons chip's grandparent.
        assertSame(binding.newsScrollList, binding.favoritesSearchPersons.getParent().getParent());
    }

    @Test
    public void activityFavoritesSearchBar() {
        ActivityFavoritesSearchBarBinding binding = ActivityFavoritesSearchBarBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // In the searchbar layout the persons chip sits directly in favoritesSearchButtons, one
        // level shallower than in the search layout above.
        assertSame(binding.favoritesSearchButtons, binding.favoritesSearchPersons.getParent());
    }

    @Test
    public void activityHome() {
        ActivityHomeBinding binding = ActivityHomeBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // The home screen uses the home toolbar, whose views are looked up under mainView.
        assertNotNull(ToolbarHomeBinding.bind(binding.mainView).toolbar);
    }

    @Test
    public void activityHomeInBothHomeThemes() {
        // Each home theme gets its own activity, since the theme is set before setup and the
        // shared activity already wears AppTheme.
        for (int theme : new int[] {R.style.HomeTheme_Light, R.style.HomeTheme_Dark}) {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            controller.get().setTheme(theme);
            // Inflating with this activity's inflater resolves the layout's attributes against the
            // loop's theme.
            assertRoot(ActivityHomeBinding.inflate(controller.setup().get().getLayoutInflater()).getRoot());
        }
    }

    @Test
    public void activityLeaderboard() {
        ActivityLeaderboardBinding binding = ActivityLeaderboardBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        assertNotNull(ToolbarBinding.bind(binding.leaderBoard).toolbar);
    }

    @Test
    public void activityLogin() {
        assertRoot(ActivityLoginBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityLoginRelay() {
        assertRoot(ActivityLoginRelayBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityMeetings() {
        ActivityMeetingsBinding binding = ActivityMeetingsBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // search_src_text is the id of the query text field inside a SearchView layout, so the
        // searchbox has to be a SearchView with its usual children.
        assertNotNull(binding.meetingSearchbox.findViewById(R.id.search_src_text));
        assertNotNull(ToolbarBinding.bind(binding.mainView).toolbar);
    }

    @Test
    public void activityNews() {
        assertRoot(ActivityNewsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityNewsDetails() {
        ActivityNewsDetailsBinding binding = ActivityNewsDetailsBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // The news details screen uses the toolbar variant with a subtitle, bound from mainScreen.
        assertNotNull(ToolbarSubtitleBinding.bind(binding.mainScreen).toolbarSubtitle);
    }

    @Test
    public void activitySelfie() {
        assertRoot(ActivitySelfieBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activitySelfiePreview() {
        ActivitySelfiePreviewBinding binding = ActivitySelfiePreviewBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // The preview's confirm button is read from the binding, and the binding throws if it is
        // missing.
        assertNotNull(binding.confirmButton);
    }

    @Test
    public void activitySelfieShare() {
        ActivitySelfieShareBinding binding = ActivitySelfieShareBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // SelfieShareActivity tunes both layout transitions.
        assertNotNull(binding.mainView.getLayoutTransition());
        // A ViewGroup has a layout transition only when its layout enables one, for example with
        // animateLayoutChanges.
        assertNotNull(binding.buttonLayout.getLayoutTransition());
    }

    @Test
    public void activitySettings() {
        assertRoot(ActivitySettingsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityTutorial() {
        assertRoot(ActivityTutorialBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityVideoPlayer() {
        assertRoot(ActivityVideoPlayerBinding.inflate(inflater).getRoot());
    }

    @Test
    public void activityWebview() {
        ActivityWebviewBinding binding = ActivityWebviewBinding.inflate(inflater);
        assertRoot(binding.getRoot());
        // Here the toolbar's views are found under the layout's root itself rather than under a
        // named child.
        assertNotNull(ToolbarBinding.bind(binding.getRoot()).toolbar);
    }

    // Dialogs and fragments

    @Test
    public void dialogLogin() {
        assertRoot(DialogLoginBinding.inflate(inflater).getRoot());
    }

    @Test
    public void environmentDialog() {
        assertRoot(EnvironmentDialogBinding.inflate(inflater).getRoot());
    }

    @Test
    public void environmentKeyEdit() {
        assertRoot(EnvironmentKeyEditBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentAudioexperienceSettings() {
        assertRoot(FragmentAudioexperienceSettingsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentPushSettings() {
        // This is the layout the push settings dialog shows its notification items and confirm
        // button in.
        assertRoot(FragmentPushSettingsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTrackingCountdown() {
        assertRoot(FragmentTrackingCountdownBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTrackingDiff() {
        assertRoot(FragmentTrackingDiffBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTrackingInfo() {
        assertRoot(FragmentTrackingInfoBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTrackingPredicted() {
        assertRoot(FragmentTrackingPredictedBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTrackingSplits() {
        assertRoot(FragmentTrackingSplitsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void fragmentTutorial() {
        assertRoot(FragmentTutorialBinding.inflate(inflater).getRoot());
    }

    // Parts that screens add to their layouts

    @Test
    public void infoSections() {
        // Each info section type is inflated on its own, as screens add them one by one.
        assertRoot(InfoSectionButtonViewBinding.inflate(inflater).getRoot());
        assertRoot(InfoSectionDefaultViewBinding.inflate(inflater).getRoot());
        assertRoot(InfoSectionImageViewBinding.inflate(inflater).getRoot());
        assertRoot(InfoSectionSwitchViewBinding.inflate(inflater).getRoot());
        assertRoot(InfoSectionTextViewBinding.inflate(inflater).getRoot());
    }

    @Test
    public void listItems() {
        // List item layouts inflate without a parent here, as their adapters may do when they
        // build rows.
        assertRoot(LayoutSliderItemBinding.inflate(inflater).getRoot());
        assertRoot(ListItemFavListBinding.inflate(inflater).getRoot());
        assertRoot(ListItemFavSearchBinding.inflate(inflater).getRoot());
        assertRoot(ListItemLeaderboardBinding.inflate(inflater).getRoot());
        assertRoot(ListItemMeetingsBinding.inflate(inflater).getRoot());
        assertRoot(ListItemNewsBinding.inflate(inflater).getRoot());
    }

    @Test
    public void pushNotificationParts() {
        // The two-argument inflate is the form generated for merge-rooted layouts, which attach
        // their children straight to the given parent. The item layout below has an ordinary root
        // and needs none.
        assertRoot(PushNotificationConfigBinding.inflate(inflater, parent()).getRoot());
        assertRoot(PushNotificationItemBinding.inflate(inflater).getRoot());
    }

    @Test
    public void toolbars() {
        // Each toolbar variant is checked through a bound text view, so a missing title or
        // subtitle fails here.
        assertNotNull(ToolbarBinding.inflate(inflater, parent()).toolbarTitle);
        assertNotNull(ToolbarHomeBinding.inflate(inflater, parent()).homeToolbarTitle);
        assertNotNull(ToolbarSubtitleBinding.inflate(inflater, parent()).toolbarSubtitle);
        // The tracking toolbar also provides a subtitle view.
        assertNotNull(ToolbarTrackingBinding.inflate(inflater, parent()).toolbarSubtitle);
    }

    @Test
    public void mapParts() {
        // Inflated here through the binding, not through the map widgets, since those need their
        // host screen to be built.
        assertRoot(MapOverviewBinding.inflate(inflater, parent()).getRoot());
        assertRoot(MapDetailBinding.inflate(inflater, parent()).getRoot());
        assertRoot(MapDetailRowBinding.inflate(inflater, parent()).getRoot());
        assertRoot(MapPoiButtonBinding.inflate(inflater, parent()).getRoot());
    }

    @Test
    public void trackingParts() {
        // tracking_status_line inflates here without TrackingActivity; its widget needs that
        // activity.
        assertRoot(TrackingStatusLineBinding.inflate(inflater, parent()).getRoot());
        FrameLayout row = parent();
        // The row attaches to row, so the checks below can see where its parts land in the parent.
        TrackingSplitRowBinding binding = TrackingSplitRowBinding.inflate(inflater, row);
        // The tracking pages take the row's first child as its left part.
        assertSame(binding.trackingSplitRow, row.getChildAt(0));
        // The row's left part holds exactly two children.
        assertEquals(2, binding.trackingSplitRow.getChildCount());
    }
}
