/*
 * Drives MapActivity against a locally started backend. It reaches the map the way the favorites
 * list does: the event rcm2025 is opened, P102 is stored as a favorite in Realm, and the map is
 * started with his id and event key. The first test checks tracks, markers, details panel and
 * share link, and that a stop/restart cycle rebuilds his marker. The second starts the map from
 * the list's map button with no participant in the intent. Loading runs off the main thread, so
 * await settles the runner repeatedly until a condition holds.
 */
package de.cyverix.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The live map of a favorite, opened as its row in the favorites list opens it. */
@RunWith(AppTestRunner.class)
public class MapActivityTest {

    /**
     * Started once before the class's tests and closed after all of them; tests read its request
     * log and base URL.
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

    /** Settles until the value is there: a task handed to a new pool thread can look idle for a moment. */
    static <T> T await(Supplier<T> value) {
        // The first read happens before any settling, so a condition that is already true returns
        // at once.
        T result = value.get();
        // Null and Boolean.FALSE count as not ready, and any other value ends the wait. For
        // example, a supplier that yields false three times and then true returns true after three
        // settles. After 100 rounds the last value is returned unchanged, so the caller's
        // assertion fails instead of this helper throwing.
        for (int i = 0; i < 100 && (result == null || Boolean.FALSE.equals(result)); i++) {
            AppTestRunner.settle();
            result = value.get();
        }
        return result;
    }

    /** Opens rcm2025 with P102 (Ben Carlsen, marathon, finished) as favorite. */
    static void openWithFavorite() {
        AppTestRunner.openMeeting("rcm2025");
        try (Realm realm = Realm.getDefaultInstance()) {
            // The storage is scoped to the same meeting id as the favorite, and try-with-resources
            // closes the Realm instance before the activity opens its own.
            new FavoritesStorageRealmImpl(realm, "rcm2025").store(new Favorite("P102", "Ben Carlsen", "B. Carlsen", "M", "rcm2025", "topic"));
        }
    }

    /** Opens rcm2025 with P102 as favorite and taps his row. */
    static ActivityController<MapActivity> openFavorite() {
        openWithFavorite();
        // The extras carry the participant id and event key, which is what a favorite row passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, "P102")
                .putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, "M");
        // setup() runs the whole start sequence through resume, so the map and its first loads
        // have begun when it returns.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        MapDetails details = controller.get().mapContentBinding.mapDetailsView;
        // Children in the third details row mean the participant's data has arrived, so callers
        // can read the panel without waiting again.
        await(() -> details.binding.mapDetailsRow3DataContainer.getChildCount() > 0);
        return controller;
    }

    @Test
    public void showsTrackMarkerAndDetailsAndSharesTheResultPage() throws Exception {
        ActivityController<MapActivity> controller = openFavorite();
        MapActivity activity = controller.get();
        GoogleMaps map = activity.googleBinding.mapOverviewView;
        // Reflection returns the map object's own lists, so the awaits below re-read the same list
        // objects as entries are added.
        List<Marker> markers = ReflectionHelpers.getField(map.googleMap, "markers");
        List<Polyline> polylines = ReflectionHelpers.getField(map.googleMap, "polylines");

        // both tracks, Ben's marker and the three water POIs (the medical category lacks its active icon)
        await(() -> markers.size() >= 4);
        // Asserting the exact count after waiting for at least four catches duplicate markers.
        assertEquals(4, markers.size());
        assertEquals(2, polylines.size());
        assertTrue(markers.stream().anyMatch(m -> "P102".equals(m.getTag())));
        // back from another screen, the map loads the favorites again and shows Ben's marker anew
        Marker ben = markers.stream().filter(m -> "P102".equals(m.getTag())).findFirst().get();
        // Walks the activity through pause, stop, restart, start and resume.
        controller.pause().stop().restart().start().resume();
        assertTrue(await(() -> markers.stream().anyMatch(m -> "P102".equals(m.getTag()) && m != ben)));
        List<String> requests = backend.getRequests();
        // The exact request strings, query included, must appear in the server's log; the log text
        // is used as the failure message.
        assertTrue(requests.toString(), requests.contains("GET /meetinginfo/meeting/rcm2025/geo/tracks/null?lang=en"));
        assertTrue(requests.toString(), requests.contains("GET /meetinginfo/meeting/rcm2025/geo/overlays/water?lang=en"));

        MapDetails details = activity.mapContentBinding.mapDetailsView;
        assertEquals("Ben Carlsen", details.binding.mapDetailsName.getText().toString());
        assertEquals("02:34:50", details.binding.mapDetailsRaceTime.getText().toString());
        // Four rows, where openFavorite only waited for at least one.
        assertEquals(4, details.binding.mapDetailsRow3DataContainer.getChildCount());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // getNextStartedActivity stays null until the share intent is started, so the chooser is
        // awaited.
        Intent chooser = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // MD5 of the meeting id followed by the participant id in UTF-8, read as an unsigned
        // number and printed as 32 zero-padded hex digits. The padding keeps leading zero bytes: a
        // digest starting with byte 0x0a prints "0a…" rather than "a…".
        String hash = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("rcm2025P102".getBytes(StandardCharsets.UTF_8))));
        // The language parameter comes from the default locale, and the share text is the result
        // page URL on the backend.
        assertEquals(backend.getBaseUrl() + "meetinginfo/meeting/rcm2025/participation/P102/resultpage?lang="
                + Locale.getDefault().getLanguage() + "&sharingHash=" + hash, send.getStringExtra(Intent.EXTRA_TEXT));
        // Destroys the activity so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAParticipantSelectsTheFirstFavoriteWithItsEvent() throws Exception {
        openWithFavorite();
        FavoritesListActivity list = Robolectric.buildActivity(FavoritesListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesListActivity.class)
                .putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "results")).setup().get();
        // The map button in a list opened for the "results" module starts the map; its intent is
        // replayed into a new MapActivity.
        list.binding.favImgMap.performClick();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, shadowOf(list).getNextStartedActivity()).setup();

        // the user-location timer first runs a second after the map opens
        assertTrue(await(() -> backend.getRequests().stream().anyMatch(r -> r.contains("/geo/positions/participant/P102"))));
        // The selected event key is the one stored with the favorite.
        assertEquals("M", controller.get().getSelectedEventKey());
        controller.pause().stop().destroy();
    }
}
