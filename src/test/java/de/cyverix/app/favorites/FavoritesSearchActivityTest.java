/*
 * Copies the backend's data to a temp directory and sets defaultPageMaxCount to 1, so every search
 * answer holds one row and each page is its own request. The test searches Berger and expects two
 * requests, pageStart 0 and 1, and two rows. It then shortens and retypes the query to start the
 * search anew. Finally it closes the backend after the first page's task, checks that the failed
 * second page leaves one row, restarts the server on the same data and checks that a new layout
 * pass fetches the page again.
 */
package de.cyverix.app.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.backend.BackendServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The search the favorites list opens: results come in pages of defaultPageMaxCount as the list scrolls. */
@RunWith(AppTestRunner.class)
public class FavoritesSearchActivityTest {

    private static BackendServer backend;
    /**
     * Kept so the server can be started again on the modified data later in the test.
     */
    private static Path dataDir;

    /** The backend's data with a page size of one. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Files.walk visits each directory before its entries, so directories are copied before
        // the files inside them. The root itself resolves to dir.
        Path dir = dataDir = Files.createTempDirectory("backend-data");
        try (Stream<Path> files = Files.walk(BackendServer.DEFAULT_DATA_DIR)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(BackendServer.DEFAULT_DATA_DIR.relativize(file).toString()).normalize(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path global = dir.resolve("global.json");
        // The replace needs this exact text, with one space after the colon, in global.json. The
        // new page size is 1.
        Files.writeString(global, Files.readString(global).replace("\"defaultPageMaxCount\": 20", "\"defaultPageMaxCount\": 1"));
        backend = BackendServer.start(dir, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void loadsTheNextPageWhenTheListReachesItsEnd() throws Exception {
        FavoritesSearchActivity activity = FavoritesFixture.open(FavoritesSearchActivity.class, "results");
        FavoritesFixture.served(backend, "/participations?", true, () -> activity.binding.favoritesSearchbox.setQuery("Berger", false));
        // With a page size of one, a count of two means the list reached its end and a second page
        // was fetched.
        FavoritesFixture.await(() -> activity.getSearchAdapter().getCount() == 2);

        // The first request uses pageStart=0 and the second pageStart=1, both with pageMaxCount=1.
        assertEquals("[GET /meetinginfo/meeting/rcm2025/participations?q=Berger&pageStart=0&pageMaxCount=1, "
                + "GET /meetinginfo/meeting/rcm2025/participations?q=Berger&pageStart=1&pageMaxCount=1]",
                backend.getRequests().stream().filter(r -> r.contains("/participations?")).toList().toString());

        // cut below three letters and typed again, the same query is searched anew
        activity.binding.favoritesSearchbox.setQuery("Be", false);
        FavoritesFixture.served(backend, "/participations?", true, () -> activity.binding.favoritesSearchbox.setQuery("Berger", false));
        FavoritesFixture.await(() -> activity.getSearchAdapter().getCount() > 0);

        // the backend is gone once the first page is in: the second page fails, and the next
        // scroll asks for it again
        activity.binding.favoritesSearchbox.setQuery("Be", false);
        // Counts the async tasks. Each task runs inline, and the server closes right after the
        // first, so the next page's request has no server to answer it.
        int[] tasks = {0};
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            task.run();
            if (++tasks[0] == 1) {
                backend.close();
            }
        });
        activity.binding.favoritesSearchbox.setQuery("Berger", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppTestRunner.settle();
        // Two tasks ran: the first page arrived and the second failed, which leaves one row.
        assertEquals(2, tasks[0]);
        assertEquals(1, activity.getSearchAdapter().getCount());
        // Started again on the same port and data, so the retried request can succeed.
        backend = BackendServer.start(dataDir, BackendServer.DEFAULT_PORT);
        // A new layout pass brings the list to its end again, and it asks for the missing page.
        activity.binding.favoritesSearchResults.requestLayout();
        FavoritesFixture.await(() -> activity.getSearchAdapter().getCount() == 2);
    }
}
