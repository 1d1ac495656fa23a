/*
 * Tests MeetingsActivity, the event list, against a class-wide backend. rows flattens the adapter
 * into category names and meeting ids, so list order compares as plain strings. tap clicks a row
 * found by that index and drains background and main-looper work. The tests cover the own-event
 * row with its favorite count, the debounced search, a search with the filter icon removed, and
 * opening a second event after returning from the first.
 */
package de.cyverix.app.meetings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.StartExample;
import de.cyverix.app.common.dom.Assets;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The event list shows one's own events, then the server's; the search asks the server; a tap opens the event. */
@RunWith(AppTestRunner.class)
public class MeetingsActivityTest {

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
     * Header items contribute their category name and other items their meeting id, in adapter
     * order.
     */
    private static List<String> rows(MeetingsActivity list) {
        List<String> rows = new ArrayList<>();
        for (MeetingItem item : list.adapter.data) {
            rows.add(item.isCategoryNameItem() ? item.getCategoryName() : item.getMeetingId());
        }
        return rows;
    }

    /** Taps the event's row and lets its initialisation end; returns the screen it opened. */
    private static Intent tap(MeetingsActivity list, String meetingId) {
        // getView builds a fresh row for the given position, and clicking it runs the row's
        // handler without a laid-out list. The meeting id must be present in rows.
        list.adapter.getView(rows(list).indexOf(meetingId), null, list.binding.meetingList).performClick();
        AppTestRunner.settle();
        // Advances the main looper by 300 ms, so delayed posts up to that delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Null when the tap started no activity.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsOwnAndUpcomingEventsSearchesAndOpensOne() throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        // what the splash screen did before it opened the list
        app.initDefaultMeetingId(app.getGlobalConfig().getGlobal().getReferenceMeeting());
        try (Realm realm = Realm.getDefaultInstance()) {
            // The favorite has a null topic; it exists only to make the own-event row show a
            // count.
            new FavoritesStorageRealmImpl(realm, "rcm2025").store(new Favorite("P102", "Ben Carlsen", "BC", "M", "rcm2025", null));
        }
        MeetingsActivity list = Robolectric.buildActivity(MeetingsActivity.class, new Intent(app, MeetingsActivity.class)).setup().get();
        AppTestRunner.settle();

        // The own events section comes first, then the server's upcoming events.
        assertEquals(List.of("My events", "rcm2025", "Upcoming", "htc2025"), rows(list));
        View own = list.adapter.getView(1, null, list.binding.meetingList);
        // The first child of the row's status box carries the favorite count.
        assertEquals("1 favorite", ((TextView) ((MeetingListAdapter.ViewHolder) own.getTag()).statusBox.getChildAt(0)).getText().toString());

        // typing: a search only after a second without keys, only from 3 characters on
        list.binding.meetingSearchbox.setQuery("tr", false);
        // "trail" replaces "tr" before the delay runs out, so at most one search can fire.
        list.binding.meetingSearchbox.setQuery("trail", false);
        // At 999 ms the delay has not elapsed and no search request has been logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(backend.getRequests().stream().anyMatch(r -> r.contains("meetings?q=")));
        // The extra millisecond reaches the full second; settle then lets the request and its
        // response finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AppTestRunner.settle();
        assertTrue(backend.getRequests().contains("GET /meetinginfo/meetings?q=trail"));
        assertEquals(List.of("htc2025"), rows(list));

        // After the search the only row is htc2025, and clicking it switches the app's current
        // meeting.
        list.adapter.getView(0, null, list.binding.meetingList).performClick();
        AppTestRunner.settle();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals("htc2025", app.getMeetingId());
        HomeActivity event = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("Hill Trail Cup", event.toolbarBinding.homeToolbarTitle.getText().toString());
    }

    @Test
    public void searchesWithoutAFilterIcon() throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        // Reflection clears the private filter icon on the already loaded global config's assets,
        // so the activity built afterwards finds none.
        Field icon = Assets.class.getDeclaredField("imgIconFilter");
        icon.setAccessible(true);
        icon.set(app.getGlobalConfig().getGlobal().getAssets(), null);
        MeetingsActivity list = Robolectric.buildActivity(MeetingsActivity.class, new Intent(app, MeetingsActivity.class)).setup().get();
        AppTestRunner.settle();

        // Submitting the query searches immediately, with no debounce wait.
        list.binding.meetingSearchbox.setQuery("trail", true);
        AppTestRunner.settle();
        assertEquals(List.of("htc2025"), rows(list));
    }

    @Test
    public void backFromAnEventATapOpensAnother() throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        ActivityController<MeetingsActivity> controller = Robolectric.buildActivity(MeetingsActivity.class, new Intent(app, MeetingsActivity.class)).setup();
        MeetingsActivity list = controller.get();
        AppTestRunner.settle();

        // The first tap opens the home of rcm2025.
        assertEquals(HomeActivity.class.getName(), tap(list, "rcm2025").getComponent().getClassName());
        controller.pause().stop().restart().start().resume(); // back from the event
        Intent home = tap(list, "htc2025");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("htc2025", app.getMeetingId());
        // The load indicator is hidden once the second event has opened.
        assertEquals(View.GONE, list.binding.meetingsLoadIndicator.getVisibility());
        // the home is built from the tapped event's own config, not the first one's
        HomeActivity event = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The key set is copied into a list so its order can be compared with the expected module
        // order of htc2025.
        assertEquals(List.of("news", "results", "leaderboard", "map"), new ArrayList<>(app.getMeetingConfig("htc2025").getModules().keySet()));
        assertEquals("Hill Trail Cup", event.toolbarBinding.homeToolbarTitle.getText().toString());
    }
}
