/*
 * Drives the tutorial pager after a login that still has the tutorial enabled. It finds the
 * fragments of the first and last screen, checks which buttons each shows, and presses finish.
 * Finishing must store tutorialDisabled on the meeting's login, start TrackingActivity for the
 * tracking module, and finish the tutorial.
 */
package de.cyverix.app.tracking.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The tutorial pages after login; finishing disables the tutorial and opens the dashboard. */
@RunWith(AppTestRunner.class)
public class TutorialPagerFragmentTest {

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
    public void showsThePageButtonsAndFinishes() throws Exception {
        TrackingFixture.login(false);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, TrackingFixture.intent(TutorialActivity.class)).setup().get();
        // Runs pending main-looper work so the pager has attached its page fragments before they
        // are listed.
        shadowOf(Looper.getMainLooper()).idle();

        // The second (last) screen of the event asks for the energy settings button.
        TutorialPagerFragment first = null;
        TutorialPagerFragment last = null;
        // Every fragment is cast to TutorialPagerFragment, and pages are matched to the activity's
        // screen list by reference, not by equality.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            TutorialPagerFragment page = (TutorialPagerFragment) fragment;
            if (page.screen == activity.tutorialScreenList.get(0)) first = page;
            if (page.screen == activity.tutorialScreenList.get(1)) last = page;
        }
        // Only the last page shows the energy settings button, and only the first keeps the next
        // button.
        assertEquals(View.GONE, first.binding.tutorialShowEnergySettings.getVisibility());
        assertEquals(View.VISIBLE, last.binding.tutorialShowEnergySettings.getVisibility());
        assertEquals(View.VISIBLE, first.binding.nextTutorialButton.getVisibility());
        assertEquals(View.GONE, last.binding.nextTutorialButton.getVisibility());

        last.binding.finishTutorialButton.performClick();
        try (Realm realm = Realm.getDefaultInstance()) {
            // Reads the login back by meeting id to confirm the flag was stored in Realm, not just
            // set on an object.
            assertTrue(new LoginStorageRealmImpl(realm).find("rcm2025").isTutorialDisabled());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tracking", next.getStringExtra(AppConstants.INTENT_KEY_MODULE_NAME));
        assertTrue(activity.isFinishing());
    }
}
