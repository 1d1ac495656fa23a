/*
 * Drives a whole app start in Robolectric and prints each screen it reaches. A backend server is
 * started once for the class and closed after it. The test installs the Play services and Play
 * Store packages, then follows the launch intent from screen to screen: it builds each activity,
 * waits for it with AppTestRunner.settle and collects its visible texts with texts. The loop ends
 * when a screen starts no further activity, except on the event list, where it taps the first
 * event row to go on. The texts of the last screen must name the event.
 */
package de.cyverix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.GoogleApiAvailability;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a phone does: the backend stand-in runs, the Play services app is installed,
 * the launcher sends its intent, and every screen the app opens is shown here in short.
 * Run: mvn -B -q test -Dtest=StartExample
 */
@RunWith(AppTestRunner.class)
public class StartExample {

    /**
     * Shared by every test in the class: set in the BeforeClass method, closed in the AfterClass
     * one.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The default data directory and the fixed default port are used, so the app reaches this
        // server at the address it is configured with.
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
        System.out.println("backend stand-in on " + backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /**
     * The host's part: Play services and the Play Store, as a phone has them, signed with the
     * Google certificate the client library knows, at the version the library asks for.
     */
    public static void installPlayServices() {
        // Reflection reads the static array zza of the class zzm; calling zzf on its first element
        // yields the certificate bytes both packages are signed with below.
        Object[] googleCertificates = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(StartExample.class.getClassLoader(), "com.google.android.gms.common.zzm"), "zza");
        byte[] certificate = ReflectionHelpers.callInstanceMethod(googleCertificates[0], "zzf");
        // Both packages get the same version, signature and flags; only the package name differs.
        for (String packageName : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            info.signatures = new Signature[] {new Signature(certificate)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            // FLAG_SYSTEM together with enabled makes the package manager report a preinstalled,
            // enabled system app.
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            info.applicationInfo.enabled = true;
            // Installs into the shadow package manager of the current application. AppTestRunner
            // gives each test a fresh process, so every test that needs these packages must call
            // this itself.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }


    @Test
    public void startTheApp() throws Exception {
        // Must run before the first activity is built, so the packages are already present when
        // the first screen starts.
        installPlayServices();
        MikaApplication app = (MikaApplication) RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the first screen is the one the launcher would open.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        List<String> shown = new ArrayList<>();
        while (next != null) {
            // Builds the activity named by the intent's component and runs it through create,
            // start and resume with the intent attached; asSubclass fails at once if that class is
            // not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            AppTestRunner.settle();
            // Overwritten on every round, so after the loop it holds the texts of the last screen
            // only.
            shown = texts(screen.getWindow().getDecorView(), new ArrayList<>());
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", shown).replace('\n', ' '));
            // The container holds one child per module plus a spacer, so 4 children print as 3
            // tiles.
            if (screen instanceof HomeActivity) {
                // one image tile per module, and a spacer
                System.out.println("   tiles: " + (((HomeActivity) screen).binding.homeContainer.getChildCount() - 1));
            }
            // navLayout is null on screens without a drawer, which then print no drawer line.
            if (screen instanceof BaseActivity && ((BaseActivity) screen).navLayout != null) {
                System.out.println("   drawer: " + String.join(" | ", texts(((BaseActivity) screen).navLayout, new ArrayList<>())));
            }
            // Takes the next started intent off the shadow's queue; null ends the loop unless the
            // event list case below supplies one.
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null && screen instanceof MeetingsActivity) {
                // Two events on the stand-in: the event list shows both; the user taps the first
                MeetingsActivity list = (MeetingsActivity) screen;
                // The shown list is the failure message, so a failed check prints what the screen
                // actually held.
                assertTrue(shown.toString(), shown.containsAll(List.of("Events", "Upcoming", "Riverside City Marathon", "Hill Trail Cup")));
                int row = 0;
                // Skips category heading rows; if row 0 is a heading and row 1 an event, the tap
                // goes to row 1.
                while (list.adapter.data.get(row).isCategoryNameItem()) {
                    row++;
                }
                System.out.println("   tap: " + list.adapter.data.get(row).getMeeting().getTitleText());
                // Builds the row view through the adapter with the list as parent and clicks it,
                // which runs the click handling that row carries.
                list.adapter.getView(row, null, list.binding.meetingList).performClick();
                AppTestRunner.settle();
                // The activity started by the tap becomes next, so the loop continues with the
                // event's screens.
                next = shadowOf(screen).getNextStartedActivity();
            }
        }
        // the event home, built from the stand-in's config and strings
        assertTrue(shown.toString(), shown.contains("Riverside City Marathon"));
    }

    /** The texts a screen shows: visible text views, list rows, not the closed drawer. */
    private static List<String> texts(View view, List<String> out) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Edit fields are left out, and so is any text view with empty text.
        if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Rows of an adapter view come from its adapter, built one by one with no view to reuse,
        // so rows that are not laid out are listed too.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Only the first child of a DrawerLayout, its content, is visited; the later children
            // are the drawer panes, left out because the drawer is closed.
            int children = view instanceof DrawerLayout ? 1 : group.getChildCount();
            for (int i = 0; i < children; i++) {
                texts(group.getChildAt(i), out);
            }
        }
        // The same list is passed down the recursion, so texts appear in depth-first order.
        return out;
    }
}
