/*
 * Runs a launcher start against a local backend whose global config has analytics switched on,
 * then compares the default tracker's sent hits with what happened. A patched copy of the default
 * data directory is served for the whole class. The test drives the splash screen into the
 * meetings screen and lets background work settle. It then checks for one start-up event, one
 * version event, one screen view, and one API-call event per matching backend request.
 */
package de.cyverix.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With global.useGA the launcher start sends its events, every API call and the screen views. */
@RunWith(AppTestRunner.class)
public class AnalyticsTest {
    private static BackendServer server;

    /** The stand-in's data with analytics switched on. */
    @BeforeClass
    public static void start() throws Exception {
        // Files.walk lists each directory before its contents, so the directory branch runs before
        // any file is copied into it; the first entry is the data directory itself, which
        // relativizes to an empty path and resolves to the temp directory.
        Path data = Files.createTempDirectory("backend-ga");
        try (Stream<Path> files = Files.walk(BackendServer.DEFAULT_DATA_DIR)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(BackendServer.DEFAULT_DATA_DIR.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        Path global = data.resolve("global.json");
        // The replace needs this exact text with one space after the colon; any other spacing
        // leaves the copy unchanged and analytics off.
        Files.writeString(global, Files.readString(global).replace("\"useGA\": false", "\"useGA\": true"));
        server = BackendServer.start(data, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * Keeps the sent hits whose key parameter equals value and returns their field parameter,
     * sorted so the assertions ignore the order of sending.
     */
    private static List<String> hits(MikaApplication app, String key, String value, String field) {
        return app.getDefaultTracker().getSentHits().stream().filter(h -> value.equals(h.get(key)))
                .map(h -> h.get(field)).sorted().collect(Collectors.toList());
    }

    @Test
    public void launcherStartSendsItsEventsEveryApiCallAndScreenViews() throws Exception {
        new SplashActivityTest().installPlayServices();
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // The intent the splash screen starts after a launcher start becomes the intent for the
        // meetings screen built next.
        Intent next = SplashActivityTest.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Robolectric.buildActivity(MeetingsActivity.class, next).setup();
        AppTestRunner.settle();

        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(Collections.singletonList(new SettingsStorageRealmImpl(realm).getGaUUID()), hits(app, "&ea", "Start Up", "&el"));
        }
        assertEquals(Collections.singletonList(version), hits(app, "&ea", "Version", "&el"));
        assertEquals(Collections.singletonList("MeetingSelection"), hits(app, "&t", "screenview", "&cd"));
        // one hit per API request once the global config has switched analytics on
        List<String> calls = server.getRequests().stream().filter(r -> r.startsWith("GET /meetinginfo/") && !r.contains("mtappConfigGlobal"))
                .map(r -> server.getBaseUrl() + r.substring(5)).sorted().collect(Collectors.toList());
        // substring(5) drops the leading "GET /", so "GET /meetinginfo/x" becomes the base URL
        // followed by "meetinginfo/x"; the non-empty check stops the equality below from passing
        // on two empty lists.
        assertFalse(calls.isEmpty());
        // Both lists are sorted, so each URL must occur as often in the hits as in the requests,
        // in any order.
        assertEquals(calls, hits(app, "&ea", "API Call", "&el"));
    }
}
