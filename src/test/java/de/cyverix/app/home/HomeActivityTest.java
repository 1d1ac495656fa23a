/*
 * Opens the home screen of the rcm2025 event the way the splash screen does, and checks what its
 * tiles, toolbar bell and side drawer start. One local backend with the default data serves the
 * class. Each test builds a fresh HomeActivity through home(), clicks views and reads the started
 * intent from the activity's shadow. The drawer test also turns on multi-meeting mode in settings
 * and builds a second activity to see the extra entries.
 */
package de.cyverix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.leaderboard.LeaderboardActivity;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.push.PushFixture;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.app.webview.WebviewActivity;
import de.cyverix.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The event home's tiles, its bell and drawer, the web page and social link they open. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** The event opened as the splash screen opens it, with its push setup done. */
    private static HomeActivity home() throws InterruptedException {
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        app.initDefaultMeetingId("rcm2025");
        AppTestRunner.openMeeting("rcm2025");
        PushFixture.awaitSetups();
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /**
     * Returns null when the click starts no activity, as for the drawer entry of the current
     * screen.
     */
    private static Intent click(HomeActivity home, View view) {
        view.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirModules() throws Exception {
        HomeActivity home = home();
        // modulesAvailable less the map (onHomescreen false), then the spacer
        assertEquals(7, home.binding.homeContainer.getChildCount());
        // The first five tiles, in container order, pair with these screens and module names by
        // index; tile 5 is the social link and tile 6 the spacer.
        List<Class<?>> screens = Arrays.asList(NewsActivity.class, FavoritesSearchBarActivity.class,
                LeaderboardActivity.class, LoginActivity.class, WebviewActivity.class);
        List<String> names = Arrays.asList("news", "results", "leaderboard", "tracking", "info");
        for (int i = 0; i < screens.size(); i++) {
            Intent next = click(home, home.binding.homeContainer.getChildAt(i));
            assertEquals(screens.get(i).getName(), next.getComponent().getClassName());
            assertEquals(names.get(i), next.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        }

        Intent social = click(home, home.binding.homeContainer.getChildAt(5));
        assertEquals(Intent.ACTION_VIEW, social.getAction());
        // The social tile starts a view intent for the backend's social URL rather than an app
        // screen.
        assertEquals(server.getBaseUrl() + "social", social.getDataString());
    }

    @Test
    public void webviewLoadsTheModuleLink() throws Exception {
        HomeActivity home = home();
        // Tile 4 is the info tile, whose WebviewActivity intent is then run to check the loaded
        // page.
        Intent tile = click(home, home.binding.homeContainer.getChildAt(4));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, tile).setup().get();
        // The module link gets a lang=en query appended, and JavaScript is on in the web view.
        assertEquals(server.getBaseUrl() + "info?lang=en", shadowOf(web.binding.webview).getLastLoadedUrl());
        assertTrue(web.binding.webview.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void bellOpensThePushSettings() throws Exception {
        HomeActivity home = home();
        // global push and the event's news push are on: the toolbar shows the bell
        assertTrue(home.toolbarBinding.toolbar.getMenu().findItem(R.id.action_push_notification).isVisible());
        home.toolbarBinding.toolbar.getMenu().performIdentifierAction(R.id.action_push_notification, 0);
        // Fragment transactions are queued; running them now lets the tag lookup find the push
        // settings dialog.
        home.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("pushsettings_dialog_fragment"));
        // Opening the dialog also records in the meeting storage that push settings were opened
        // for this event.
        assertTrue(home.meetingStorage.pushNotificationEverOpened("rcm2025"));
    }

    /** The drawer's entries, null for dividers and spacers. */
    private static List<String> drawer(HomeActivity home) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < home.navLayout.getChildCount(); i++) {
            View child = home.navLayout.getChildAt(i);
            // Non-text children such as dividers and spacers keep a null slot, so indexes in this
            // list match navLayout's child indexes.
            texts.add(child instanceof TextView ? ((TextView) child).getText().toString() : null);
        }
        return texts;
    }

    @Test
    public void drawerListsTheMenuModules() throws Exception {
        HomeActivity home = home();
        List<String> entries = drawer(home);
        // Nulls are dropped before the comparison, so only the order of the text entries is
        // checked, starting with the event title.
        assertEquals(Arrays.asList("Riverside City Marathon", "Home", "News", "Results", "Leaderboard", "My race", "Info",
                "About", "Settings"), entries.stream().filter(Objects::nonNull).collect(Collectors.toList()));
        // Home is the current screen: its entry only closes the drawer.
        assertNull(click(home, home.navLayout.getChildAt(entries.indexOf("Home"))));
        Intent news = click(home, home.navLayout.getChildAt(entries.indexOf("News")));
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());

        // With several events the drawer adds "My events" (title, leave) and "Remove from my events".
        home.settingsStorage.setMultiMeetingsMode(true);
        // A new activity is built so the drawer is laid out with the setting now on.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(home, HomeActivity.class)).setup().get();
        entries = drawer(home);
        assertTrue(entries.contains("Remove from my events"));
        // lastIndexOf skips the title entry and clicks the second "My events" entry, which leaves
        // for the meetings list.
        Intent leave = click(home, home.navLayout.getChildAt(entries.lastIndexOf("My events")));
        assertEquals(MeetingsActivity.class.getName(), leave.getComponent().getClassName());
    }
}
