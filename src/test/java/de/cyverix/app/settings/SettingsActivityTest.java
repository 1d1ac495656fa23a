/*
 * Opens the meeting and the settings screen against a local backend, then waits for the check mark
 * icon to load. It checks the version label, then taps miles and kilometres in turn. After each
 * tap it checks the stored metric flag and that only the chosen row carries the end drawable.
 */
package de.cyverix.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.backend.BackendServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The settings the drawer opens store the chosen units and mark the chosen one. */
@RunWith(AppTestRunner.class)
public class SettingsActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void unitsAreStoredAndMarked() throws InterruptedException {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
        // the check mark icon arrives through Picasso, which batches its results for 200 ms
        for (int i = 0; i < 100 && settings.checkMarker == null; i++) {
            // Each round moves the main looper's clock 250 ms, which is past Picasso's 200 ms
            // batch. The short sleep lets the background load progress. At most 100 rounds bound
            // the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        assertEquals("eventapp-A-1-0fcd2c89-527 TEST", settings.binding.appVersion.getText().toString());

        settings.binding.settingsUnitsMiles.performClick();
        assertFalse(settings.settingsStorage.getMetricUnits());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the check mark is
        // shown.
        assertNotNull(settings.binding.settingsUnitsMiles.getCompoundDrawables()[2]);
        assertNull(settings.binding.settingsUnitsKilometer.getCompoundDrawables()[2]);

        settings.binding.settingsUnitsKilometer.performClick();
        assertTrue(settings.settingsStorage.getMetricUnits());
        assertNotNull(settings.binding.settingsUnitsKilometer.getCompoundDrawables()[2]);
        assertNull(settings.binding.settingsUnitsMiles.getCompoundDrawables()[2]);
    }
}
