/*
 * Tests the two drawer entries of the event home that leave an event. trackingHome logs in to
 * rcm2025, turns on multi-event mode and starts GPS tracking before it builds HomeActivity.
 * tapAndConfirm clicks a drawer entry by its text, confirms the dialog and checks that tracking
 * stopped and that the event list started as a new task with the old one cleared. The remove test
 * first subscribes a favorite's push topic so there is a subscription to drop; it then checks that
 * the subscription was cancelled and that the event's stored data is gone. The leave test checks
 * that login and event stay.
 */
package de.cyverix.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.amazonaws.services.sns.model.Subscription;
import com.amazonaws.services.sns.AmazonSNSClient;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.navigation.NavItem;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.MikaFirebaseMessagingService;
import de.cyverix.app.push.PushFixture;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.tracking.TrackingFixture;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's "My events" entries leave the event or remove it with everything stored for it. */
@RunWith(AppTestRunner.class)
public class LeaveEventTest {

    /**
     * Shared by both tests: started before the class and closed after it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** The event home of rcm2025, one of several events, logged in, with GPS tracking running. */
    private static HomeActivity trackingHome() throws InterruptedException {
        MikaApplication app = TrackingFixture.login(true);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Stored before the activity is built, so its setup already finds multi-event mode on.
            new SettingsStorageRealmImpl(realm).setMultiMeetingsMode(true);
        }
        // Tracking is started here so that tapAndConfirm can check that leaving stops it.
        Robolectric.setupService(TrackingGpsService.class).requestLocationUpdates();
        return Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
    }

    /** Taps the drawer entry and confirms the dialog it asks. */
    private static void tapAndConfirm(HomeActivity home, String entry, String title) {
        // Every NavItem whose text equals the entry is clicked; the dialog is then taken as the
        // most recent alert the shadow recorded.
        for (int i = 0; i < home.navLayout.getChildCount(); i++) {
            View item = home.navLayout.getChildAt(i);
            if (item instanceof NavItem && entry.equals(((NavItem) item).getText().toString())) {
                item.performClick();
            }
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title tells the two dialogs apart, since each entry asks its own question.
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted to the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TrackingGpsService.Companion.isRunning());
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(MeetingsActivity.class.getName(), list.getComponent().getClassName());
        // Compares the flags for equality, so the event list must be started with exactly these
        // two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, list.getFlags());
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeUnsubscribesAndDeletesTheEventsData() throws Exception {
        HomeActivity home = trackingHome();
        // Hands the push setup a token first, so the subscription requested below has one to use.
        Robolectric.setupService(MikaFirebaseMessagingService.class).onNewToken("fcm-token-remove");
        // The favorite is stored with its topic name, which ties the subscription to the data the
        // removal has to clear.
        String topic = AWSUtils.getTopicNameForFavorite("rcm2025", "P102");
        try (Realm realm = Realm.getDefaultInstance()) {
            new FavoritesStorageRealmImpl(realm, "rcm2025").store(new Favorite("P102", "Ben Carlsen", "BC", "M", "rcm2025", topic));
        }
        // Requests a subscription for the favorite's topic in rcm2025; the setup runs
        // asynchronously and is awaited next.
        home.pushNotificationSetupHandler.setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, new Intent()
                .putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topic)
                .putExtra(PushNotificationSetupHandler.P_MEETING_ID, "rcm2025")
                .putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, MessageTypeEnum.favorite));
        PushFixture.awaitSetups();
        String subscription;
        try (Realm realm = Realm.getDefaultInstance()) {
            subscription = new PushNotificationConfigStorageRealmImpl(realm).findByTopicName(topic).getSubscriptionArn();
        }
        // A subscription ARN proves the subscription was made, so the unsubscribe check later has
        // something to find.
        assertNotNull(subscription);

        // This entry's text and its dialog title are the same words.
        tapAndConfirm(home, "Remove from my events", "Remove from my events");
        // Removing starts unsubscriptions asynchronously, so they are awaited again before the
        // checks.
        PushFixture.awaitSetups();

        // The unsubscriptions recorded in process are matched by ARN against the one stored before
        // the removal.
        assertTrue(AmazonSNSClient.inProcessUnsubscriptions().stream().map(Subscription::getSubscriptionArn).anyMatch(subscription::equals));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(0, new FavoritesStorageRealmImpl(realm, "rcm2025").count());
            assertNull(new LoginStorageRealmImpl(realm).find("rcm2025"));
            assertEquals(0, realm.where(AppMeeting.class).equalTo("meetingId", "rcm2025").count());
            // No news push config may remain for the removed event.
            assertTrue(new PushNotificationConfigStorageRealmImpl(realm).findByMeetingIdAndType("rcm2025", MessageTypeEnum.news).isEmpty());
        }
    }

    @Test
    public void leavingWhileTrackingAsksAndKeepsTheEvent() throws Exception {
        HomeActivity home = trackingHome();
        // In contrast to removing, this entry's dialog is titled "Leave event".
        tapAndConfirm(home, "My events", "Leave event");
        try (Realm realm = Realm.getDefaultInstance()) {
            // Leaving keeps the login and the event's stored meeting row, where removing deletes
            // both.
            assertNotNull(new LoginStorageRealmImpl(realm).find("rcm2025"));
            assertEquals(1, realm.where(AppMeeting.class).equalTo("meetingId", "rcm2025").count());
        }
    }
}
