/*
 * Drives the push settings dialog end to end against a local backend started once for the class.
 * The test opens meeting rcm2025 and waits for its push setup. It then gives the meeting a title
 * and stores its news topic config as Disabled in Realm before SettingsActivity is built, so the
 * screen starts from that state. Clicking the meeting's row opens the dialog fragment. Enabling
 * the second item and confirming must mark the topic enabled in storage, raise the view model's
 * active count for the meeting and update the row's counter text.
 */
package de.cyverix.app.common.dialogfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushFixture;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;
import de.cyverix.app.settings.SettingsActivity;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import de.cyverix.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A meeting's row in the settings opens the dialog; switching its news topic on subscribes it. */
@RunWith(AppTestRunner.class)
public class PushSettingsDialogFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        // One server from the default data directory on the default port serves the whole class
        // and is closed in stop.
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void settingsRowOpensDialogThatSubscribesNews() throws Exception {
        AppTestRunner.openMeeting("rcm2025");
        // the meeting's push setup stores the server's flags (favorites push on) first
        PushFixture.awaitSetups();
        // The topic name comes from the app's own helper, so the stored config and the app's
        // look-ups use the same name.
        String topic = AWSUtils.getTopicNameForNews("rcm2025", "news");
        try (Realm realm = Realm.getDefaultInstance()) {
            MeetingStorageRealmImpl meeting = new MeetingStorageRealmImpl(realm, "rcm2025");
            // The title is written inside a Realm transaction, so it is committed before the Realm
            // closes at the end of the try block.
            realm.executeTransaction(r -> meeting.load().setTitleText("City Marathon"));
            new PushNotificationConfigStorageRealmImpl(realm).store(new PushNotificationConfig(topic,
                    MessageTypeEnum.news, PushNotificationConfigStatusEnum.Disabled, "rcm2025"));
        }
        // Set up only after the Realm writes, so the settings screen is built with the title and
        // the Disabled news config.
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Each meeting row carries the meeting id as its tag. Idling the main looper afterwards
        // lets the click's pending work, including showing the dialog fragment, run.
        activity.binding.pushNotificationMeetingsBox.findViewWithTag("rcm2025").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // requireView throws if the fragment has no view, so this line also asserts that the
        // dialog was shown and inflated.
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("pushsettings_dialog_fragment").requireView();
        ViewGroup items = dialog.findViewById(R.id.notificationItemBox);
        // The dialog lists two notification items. Clicking the one at index 1 and confirming is
        // what leaves the news topic enabled below.
        assertEquals(2, items.getChildCount());
        items.getChildAt(1).performClick();
        dialog.findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The config stored as Disabled above must now be in an enabled state.
        assertTrue(activity.pushNotificationConfigStorage.findByTopicName(topic).hasEnabledState());
        assertEquals(1, (int) activity.viewModel.getNumberOfActivePushes().getValue().get("rcm2025"));
        // The row's counter reads active/total followed by two spaces; here 1 of the meeting's 2
        // topics is active.
        assertEquals("1/2  ", ((TextView) activity.binding.getRoot().findViewWithTag("tv_rcm2025")).getText().toString());
    }
}
