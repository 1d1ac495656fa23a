/*
 * Checks that TutorialActivity keeps only the event's tutorial screens whose device filter fits
 * the phone. It reads the screen headers and the pager's page count under two device identities.
 */
package de.cyverix.app.tracking.tutorial;

import static org.junit.Assert.assertEquals;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;

/** The tutorial after login shows only the event's pages whose device filter fits this phone. */
@RunWith(AppTestRunner.class)
public class TutorialActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TrackingFixture.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    private static String pages() {
        // Builds a new activity on each call, so each result reflects the ShadowBuild values set
        // at that moment.
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, TrackingFixture.intent(TutorialActivity.class)).setup().get();
        StringBuilder headers = new StringBuilder();
        // Drops the first 15 characters of each header, joins the rest with spaces and appends the
        // adapter's page count, so a mismatch between the list and the pager shows up in the
        // string.
        activity.tutorialScreenList.forEach(screen -> headers.append(screen.getTextHeader().substring(15)).append(' '));
        return headers.append(activity.binding.tutorialPager.getAdapter().getCount()).toString();
    }

    @Test
    public void pagesAreFilteredByTheDevice() throws Exception {
        TrackingFixture.login(false);
        // the event's second page is for "samsung-.*" phones only
        assertEquals("header1 header2 2", pages());
        // With this manufacturer and model the third screen passes its filter and lands between
        // the other two, making three pages.
        ShadowBuild.setManufacturer("Samsung");
        ShadowBuild.setModel("SM G991B");
        assertEquals("header1 header3 header2 3", pages());
    }
}
