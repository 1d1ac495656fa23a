/*
 * Exercises the favorites searchbar screen of rcm2025 against a backend started once for the
 * class. Every search goes through type(), which waits for a /participations request only when the
 * text has three or more characters. The tests cover a name search and starring with its push
 * subscription, bib and city-chip searches, the limit of ten favorites and the no-results toast.
 * They also cover paging with a chip filter, and that starring then unstarring a runner leaves the
 * favorites list under the box empty.
 */
package de.cyverix.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.DeviceToast;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.map.MapActivity;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MikaFirebaseMessagingService;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.backend.BackendServer;

import com.amazonaws.services.sns.AmazonSNSClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The searchbar screen of the favorites tile finds runners and stars them as favorites. */
@RunWith(AppTestRunner.class)
@Config(shadows = DeviceToast.class)
public class FavoritesSearchBarActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** Types into the search box and lets the one-second debounce and the search run. */
    private static void type(FavoritesSearchBarActivity activity, String text) throws InterruptedException {
        // A request is awaited only for three or more characters. For example, "10" waits for none
        // while "102" waits for one; either way the one-second idle and settle run.
        FavoritesFixture.served(backend, "/participations?", text.length() >= 3, () -> activity.binding.favoritesSearchbox.setQuery(text, false));
    }

    /**
     * A new row view is built from the adapter each time, so clicks reach listeners set up for
     * that position.
     */
    private static View row(FavoritesSearchBarActivity activity, int position) {
        ListView list = activity.binding.favoritesSearchResults;
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapChip(FavoritesSearchBarActivity activity, String key) {
        ViewGroup chips = activity.binding.favoritesSearchButtons;
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Chips carry their filter key as a tag under R.id.key_fav_search_filter, and every
            // chip with a matching key is clicked.
            if (key.equals(chips.getChildAt(i).getTag(R.id.key_fav_search_filter))) {
                chips.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void findsByNameStarsAFavoriteAndSubscribesItsPushTopic() throws Exception {
        // Clears the SNS state kept in the process, so the subscription checks below start from
        // this test.
        AmazonSNSClient.resetInProcessState();
        FavoritesSearchBarActivity activity = FavoritesFixture.open(FavoritesSearchBarActivity.class, "results");
        Robolectric.setupService(MikaFirebaseMessagingService.class).onNewToken("fcm-token-favs");

        type(activity, "Mey");
        // The name goes out as q with the first page, pageStart=0 and pageMaxCount=20.
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.endsWith("/participations?q=Mey&pageStart=0&pageMaxCount=20")));
        assertEquals(2, activity.getSearchAdapter().getCount());
        View row = row(activity, 0);
        assertEquals("David Meyer", ((TextView) row.findViewById(R.id.list_item_fav_search_name)).getText().toString());

        // Tapping the star stores P104 at once. The dialog's positive button then leads to the
        // topic subscription that the await polls for.
        row.findViewById(R.id.fav_search_img_left).performClick();
        assertTrue(activity.getFavoritesStorage().isStored("P104"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String topic = AWSUtils.getTopicNameForFavorite("rcm2025", "P104");
        // Subscriptions are matched by the ARN's last part, since an SNS ARN ends with a colon and
        // the topic name.
        FavoritesFixture.await(() -> AWSUtils.createSNSClient().listSubscriptions().getSubscriptions().stream()
                .anyMatch(s -> s.getTopicArn().endsWith(":" + topic)));

        row.findViewById(R.id.fav_search_item_fav_list_card).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("P104", map.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));

        // a second tap on the star removes the favorite and its subscription
        row.findViewById(R.id.fav_search_img_left).performClick();
        assertFalse(activity.getFavoritesStorage().isStored("P104"));
        // The removal shows in the recorded unsubscriptions, not in a shorter subscription list.
        FavoritesFixture.await(() -> AmazonSNSClient.inProcessUnsubscriptions().stream().anyMatch(s -> s.getTopicArn().endsWith(":" + topic)));
    }

    @Test
    public void searchesBibsAndChipsAndKeepsToTheFavoritesLimit() throws Exception {
        FavoritesSearchBarActivity activity = FavoritesFixture.open(FavoritesSearchBarActivity.class, "results");
        long before = backend.getRequests().size();
        type(activity, "10");
        // A two-character bib query sends no request, so the request count is unchanged.
        assertEquals(before, backend.getRequests().size());

        type(activity, "102");
        // Digits go out as startNos rather than q, and bib 102 matches one runner.
        assertTrue(backend.getRequests().get(backend.getRequests().size() - 1).endsWith("/participations?startNos=102&pageStart=0&pageMaxCount=20"));
        assertEquals(1, activity.getSearchAdapter().getCount());

        // Ten stored favorites reach the limit. Starring P102 is then refused, the count stays 10
        // and a toast shows the limit message formatted with 10.
        for (int i = 0; i < 10; i++) {
            activity.getFavoritesStorage().store(new Favorite("X" + i, "Runner " + i, "R" + i, "M", "rcm2025", "topic-" + i));
        }
        row(activity, 0).findViewById(R.id.fav_search_img_left).performClick();
        assertFalse(activity.getFavoritesStorage().isStored("P102"));
        assertEquals(10, activity.getFavoritesStorage().count());
        assertEquals(String.format(activity.getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES), 10), ShadowToast.getTextOfLatestToast());

        type(activity, "Eastport");
        // With the city chip tapped, the same text goes out as city=Eastport. The tap itself
        // triggers the request.
        FavoritesFixture.served(backend, "/participations?", true, () -> tapChip(activity, "city"));
        assertTrue(backend.getRequests().get(backend.getRequests().size() - 1).endsWith("/participations?city=Eastport&pageStart=0&pageMaxCount=20"));
        assertEquals(3, activity.getSearchAdapter().getCount());

        // A search without matches empties the adapter and toasts the no-results headline.
        type(activity, "Nobody");
        assertEquals(0, activity.getSearchAdapter().getCount());
        assertEquals(activity.getI18Nstring(I18N.Key.FAVORITES_MESSAGE_HEADLINE_NORESULTS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageWithTheFilter() throws Exception {
        FavoritesSearchBarActivity activity = FavoritesFixture.open(FavoritesSearchBarActivity.class, "results");
        // The chip is selected before typing, so the first search already filters by city.
        tapChip(activity, "city");
        type(activity, "Westfield");
        // Twenty rows fill the first page of pageMaxCount 20.
        assertEquals(20, activity.getSearchAdapter().getCount());

        // Selecting position 19, the last row, reaches the end and loads pageStart=20, and three
        // more rows make 23.
        FavoritesFixture.served(backend, "/participations?", true, () -> activity.binding.favoritesSearchResults.setSelection(19));
        assertTrue(backend.getRequests().get(backend.getRequests().size() - 1).endsWith("/participations?city=Westfield&pageStart=20&pageMaxCount=20"));
        assertEquals(23, activity.getSearchAdapter().getCount());
    }

    @Test
    public void anUnstarredRunnerLeavesTheFavoritesListUnderTheBox() throws Exception {
        FavoritesSearchBarActivity activity = FavoritesFixture.open(FavoritesSearchBarActivity.class, "results");
        type(activity, "Mey");
        View star = row(activity, 0).findViewById(R.id.fav_search_img_left);
        // The same runner is starred and unstarred, so no favorite is left.
        star.performClick();
        star.performClick();

        // Empty text awaits no request, and the favorites list under the box has no rows since the
        // runner is no longer a favorite.
        type(activity, "");
        assertEquals(0, activity.binding.favoritesListResults.getAdapter().getCount());
    }
}
