/*
 * Tests VideoPlayerActivity both from the map's details panel and from a direct intent, against a
 * class-wide backend. The first test follows the video row's click to its intent and checks the
 * stream URL. It then checks that the player is the one attached to the view and that a recreate
 * keeps the playback position. The second simulates a landscape configuration change and checks
 * the fullscreen flag.
 */
package de.cyverix.app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.common.AppConstants;
import de.cyverix.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The athlete's video stream, opened from the "video" row of the map's details panel. */
@RunWith(AppTestRunner.class)
public class VideoPlayerActivityTest {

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
     * Depth-first search that checks a view before its children. It returns the first TextView
     * whose text equals the argument exactly, or null when none does. Leaves that are neither
     * TextView nor ViewGroup yield null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The instanceof check sits in the loop condition, so a non-group view skips the loop
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void playsTheStreamOfTheVideoRowAndKeepsThePosition() {
        ActivityController<MapActivity> map = MapActivityTest.openFavorite();
        // The text must match exactly, leading space included; a miss returns null and the click
        // throws.
        findText(map.get().mapContentBinding.mapDetailsView, " Video").performClick();
        Intent intent = shadowOf(map.get()).getNextStartedActivity();
        // The map is destroyed once its intent is captured, before the player activity is built.
        map.pause().stop().destroy();
        // The expected URL is the backend's base URL plus the stream path, and it must reach both
        // the intent extra and the player's media item.
        String url = backend.getBaseUrl() + "video/p102.m3u8";
        assertEquals(url, intent.getStringExtra(AppConstants.INTENT_KEY_VIDEO_STREAM_URL));

        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        // assertSame requires the view to hold this very player instance, not an equal one.
        assertSame(activity.player, activity.binding.playerView.getPlayer());
        assertEquals(url, activity.player.getCurrentMediaItem().localConfiguration.uri.toString());

        // Seeks to 42 seconds, given in milliseconds. After the recreate, the new activity's
        // player must report the same position.
        activity.player.seekTo(42_000);
        activity = controller.recreate().get();
        assertSame(activity.player, activity.binding.playerView.getPlayer());
        assertEquals(42_000, activity.player.getCurrentPosition());
        controller.pause().stop().destroy();
    }

    @Test
    public void turningThePhoneGoesFullscreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(AppConstants.INTENT_KEY_VIDEO_STREAM_URL, backend.getBaseUrl() + "video/p102.m3u8");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // Copies the current configuration, so the orientation is the only field that changes.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        VideoPlayerActivity activity = controller.configurationChange(landscape).get();
        // A bitmask test: the fullscreen bit must be set among the view's system UI flags.
        assertTrue((activity.binding.playerView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        controller.pause().stop().destroy();
    }
}
