/*
 * Tests the audio experience dialog on the tracking screen. Both tests log in through
 * TrackingFixture, build TrackingActivity and open the dialog with open. One toggles the switch
 * and reads the new value from both the application and Realm. The other starts the download,
 * polls until the progress reads one of one, checks the file on disk, then starts AudioService on
 * that file and checks that its media player is playing.
 */
package de.cyverix.app.audioexperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The dialog the dashboard's audio experience button opens; its switch is stored, its download feeds the AudioService. */
@RunWith(AppTestRunner.class)
public class AudioExperienceDialogFragmentTest {

    /**
     * Shared by both tests: TrackingFixture starts it before the class and it is closed after.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static AudioExperienceDialogFragment open(TrackingActivity activity) {
        AudioExperienceDialogFragment.Companion.newInstance(activity.module)
                .show(activity.getSupportFragmentManager(), "audioexperience_dialog_fragment");
        // show only schedules the fragment transaction; idling the main looper commits it, so the
        // lookup by tag below finds the fragment instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        return (AudioExperienceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("audioexperience_dialog_fragment");
    }

    @Test
    public void switchStoresTheSetting() throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        AudioExperienceDialogFragment dialog = open(activity);
        assertEquals("Audio experience", dialog.binding.title.getText().toString());
        // The event configures one audio file, not downloaded yet.
        assertEquals("0 / 1", dialog.binding.downloadProgressText.getText().toString());

        // The value is read before the click, so the check holds whatever the stored setting was
        // at the start.
        boolean before = app.getUseAudioExperience();
        dialog.binding.switchAudioExperience.performClick();
        assertEquals(!before, app.getUseAudioExperience());
        // try-with-resources closes this Realm instance after the stored value is read back.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(!before, new SettingsStorageRealmImpl(realm).getUseAudioExperience());
        }
    }

    @Test
    public void downloadsTheFilesToMusicAndTheServicePlaysOne() throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        AudioExperienceDialogFragment dialog = open(activity);
        dialog.binding.downloadButton.performClick();
        // The download completes off the main thread: up to 200 rounds of settle plus 25 ms pass,
        // and the loop stops as soon as the progress text reads "1 / 1".
        for (int i = 0; i < 200 && !dialog.binding.downloadProgressText.getText().toString().equals("1 / 1"); i++) {
            AppTestRunner.settle();
            Thread.sleep(25);
        }
        // Repeated after the loop so that running out of rounds fails here instead of passing
        // silently.
        assertEquals("1 / 1", dialog.binding.downloadProgressText.getText().toString());
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "rcm2025/harbour-bridge.wav");
        // An exact byte length shows the whole file was written, not just created.
        assertEquals(844, file.length());

        // What the audio experience does at a trigger point.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(100, 0));
        // startCommand passes flags 0 and start id 1; the media info registered just before gives
        // the shadow player a duration of 100 ms and no preparation delay for this file's data
        // source.
        AudioService service = Robolectric.buildService(AudioService.class,
                new Intent(app, AudioService.class).putExtra("path_to_file", file.getPath())).create().startCommand(0, 1).get();
        // The player is a private field of the service, so it is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(player.isPlaying());
    }
}
