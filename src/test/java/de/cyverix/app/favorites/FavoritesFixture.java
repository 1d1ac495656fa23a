package de.cyverix.app.favorites;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.common.AppConstants;
import de.cyverix.backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a module screen of rcm2025 and waits for what it asks the backend stand-in. */
public final class FavoritesFixture {

    /** The screen as the tile of the module opens it. */
    public static <T extends Activity> T open(Class<T> screen, String module) {
        AppTestRunner.openMeeting("rcm2025");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConstants.INTENT_KEY_MODULE_NAME, module);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Runs the action, lets one second pass (the search debounce) and, when the action should reach
     * the server, waits for a request on the path, then for the app to take the answer.
     */
    public static void served(BackendServer backend, String path, boolean expected, Runnable action) throws InterruptedException {
        long before = backend.getRequests().stream().filter(r -> r.contains(path)).count();
        action.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        if (expected) {
            await(() -> backend.getRequests().stream().filter(r -> r.contains(path)).count() > before);
        }
        AppTestRunner.settle();
    }
}
