/*
 * Starts the backend once for the class and stores three rcm2025 favorites in Realm, two in event
 * M and one in HM. FavoritesListActivity is created inside FavoritesFixture.served, so the test
 * waits for the /results/splits request the start sends. It checks that the request names all
 * three ids and waits until the app has written three rows to the Room splitresults table. It then
 * reads the list through rows(). Filtering by event, tapping a row, the add button, typing in the
 * search box and pressing back are each checked through the shown rows or the next started intent.
 */
package de.cyverix.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.data.AppDatabase;
import de.cyverix.app.common.widget.InitialsButton;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The favorites list loads the favorites' splits when it starts and filters them by event. */
@RunWith(AppTestRunner.class)
public class FavoritesListActivityTest {

    /**
     * One server from the default data directory on the default port serves the class and is
     * closed after it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The shown rows: participant id -> "initials|split|time|progress". */
    private static Map<String, String> rows(FavoritesListActivity activity) {
        // getView is called for every adapter position, not only the visible ones. The TreeMap
        // sorts the string form by participant id, so it does not depend on the adapter's order.
        ListView list = activity.binding.favoritesListResults;
        Map<String, String> rows = new TreeMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            InitialsButton initials = row.findViewById(R.id.fav_list_img_left);
            // The progress column reads full for 360 degrees, part for any other positive value
            // and none otherwise. P107 at the 10 km split shows part, and P101 at Finish shows
            // full.
            rows.put(initials.getParticipantId(), initials.getText() + "|" + ((TextView) row.findViewById(R.id.list_item_fav_list_split)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.list_item_fav_list_time)).getText() + "|" + (initials.progress == 360f ? "full" : initials.progress > 0 ? "part" : "none"));
        }
        return rows;
    }

    @Test
    public void loadsTheSplitsOfTheFavoritesAndFiltersThemByEvent() throws Exception {
        AppTestRunner.openMeeting("rcm2025");
        try (Realm realm = Realm.getDefaultInstance()) {
            FavoritesStorageRealmImpl favorites = new FavoritesStorageRealmImpl(realm, "rcm2025");
            // P101 and P107 are in event M and P201 in HM. The shown names such as A. Berger are
            // not among the strings stored here, so they come from the backend's data.
            for (String[] f : new String[][] {{"P101", "M"}, {"P107", "M"}, {"P201", "HM"}}) {
                favorites.store(new Favorite(f[0], f[0], f[0], f[1], "rcm2025", "topic-" + f[0]));
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class).putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "results");
        // The one-element array hands the activity out of the lambda, since a lambda may capture
        // only effectively final locals.
        FavoritesListActivity[] screen = new FavoritesListActivity[1];
        // served runs the setup, idles the main looper for one second, waits for a new
        // /results/splits? request and then settles.
        FavoritesFixture.served(backend, "/results/splits?", true, () -> screen[0] = Robolectric.buildActivity(FavoritesListActivity.class, intent).setup().get());
        FavoritesListActivity activity = screen[0];

        String request = backend.getRequests().stream().filter(r -> r.contains("/results/splits?")).findFirst().get();
        // The regex needs exactly three ids joined by an encoded or plain comma and followed by
        // another parameter, for example idParticipants=P101%2CP107%2CP201&. The contains checks
        // make sure the three are these favorites.
        assertTrue(request, request.matches(".*idParticipants=(P\\d+(%2C|,)){2}P\\d+&.*") && request.contains("P101") && request.contains("P107") && request.contains("P201"));
        Map<String, String> stored = new TreeMap<>();
        FavoritesFixture.await(() -> {
            // The app's own database is queried with raw SQL on each poll. stored is a map that is
            // not cleared, so repeated polls add no duplicates and its size counts distinct
            // participants.
            try (Cursor c = AppDatabase.Companion.getInstance(activity).getOpenHelper().getReadableDatabase().query("SELECT idParticipant FROM splitresults")) {
                while (c.moveToNext()) {
                    stored.put(c.getString(0), "");
                }
            }
            return stored.size() == 3;
        });

        // the first event of the filter bar (Marathon) is selected
        assertEquals("{P101=A. Berger|Finish|02:52:00|full, P107=G. Meyer|10 km|00:42:00|part}", rows(activity).toString());
        ViewGroup bar = activity.binding.favoritesFilterBarFlowLayout;
        // Filter chips are tagged with their event key, and clicking HM leaves only P201.
        bar.findViewWithTag("HM").performClick();
        assertEquals("{P201=I. Petrova|Finish|01:33:30|full}", rows(activity).toString());

        ListView list = activity.binding.favoritesListResults;
        // After the HM filter, position 0 is P201, and the row's center opens the map for that
        // participant.
        list.getAdapter().getView(0, null, list).findViewById(R.id.list_item_fav_list_center).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("P201", map.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));

        // The add button opens the search screen with this screen's module name.
        activity.binding.favImgAdd.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritesSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("results", search.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        // Typing in the list's own search box also hands over to the search screen.
        activity.binding.favoritesListSearchbox.setQuery("Berger", false);
        assertEquals(FavoritesSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Back from the list starts HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
