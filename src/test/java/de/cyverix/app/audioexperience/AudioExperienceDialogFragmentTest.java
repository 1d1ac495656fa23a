package de.cyverix.app.audioexperience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job 23: the dialog the dashboard's audio experience button opens; its switch is stored. */
@RunWith(AppTestRunner.class)
public class AudioExperienceDialogFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void switchStoresTheSetting() throws Exception {
        MikaApplication app = TrackingFixture.login(true);
        TrackingActivity activity = Robolectric.buildActivity(TrackingActivity.class, TrackingFixture.intent(TrackingActivity.class)).setup().get();
        AudioExperienceDialogFragment.Companion.newInstance(activity.module)
                .show(activity.getSupportFragmentManager(), "audioexperience_dialog_fragment");
        shadowOf(Looper.getMainLooper()).idle();

        AudioExperienceDialogFragment dialog = (AudioExperienceDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("audioexperience_dialog_fragment");
        assertEquals("Audio experience", dialog.binding.title.getText().toString());
        // The event configures no audio files, so there is nothing to download.
        assertEquals("0 / 0", dialog.binding.downloadProgressText.getText().toString());

        boolean before = app.getUseAudioExperience();
        dialog.binding.switchAudioExperience.performClick();
        assertEquals(!before, app.getUseAudioExperience());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(!before, new SettingsStorageRealmImpl(realm).getUseAudioExperience());
        }
    }
}
