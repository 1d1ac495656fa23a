/*
 * Tests MikaFirebaseMessagingService. After a token arrives and the favorite push question on the
 * settings screen is accepted, the device's SNS endpoint must carry that token. Of two favorite
 * messages, only the one for the subscribed participant may post a notification. Its title, text,
 * channel and tap intent are then checked.
 */
package de.cyverix.app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazonaws.services.sns.AmazonSNSClient;
import com.google.firebase.messaging.RemoteMessage;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.home.SplashActivity;
import de.cyverix.app.settings.SettingsActivity;
import de.cyverix.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** A new FCM token registers the device; a message is posted only for a subscribed topic. */
@RunWith(AppTestRunner.class)
public class MikaFirebaseMessagingServiceTest {
    /**
     * Class-wide server, started before the test and closed after it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * The data has a plain title and a title under the key suffixed with the user language; the
     * test expects the suffixed "Split time" to win. The text embeds the participant id.
     */
    private static RemoteMessage favoriteMessage(String participantId) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("messageType", "favorite").addData("meetingId", "rcm2025")
                .addData("participantId", participantId).addData("eventKey", "M")
                .addData("messageTitle", "Split").addData("messageTitle_" + AppConstants.PARAM_USER_LANG, "Split time")
                .addData("messageText", participantId + " passed 10 km").build();
    }

    @Test
    public void favoriteMessageOfAnOpenedEventPostsItsNotification() throws Exception {
        AppTestRunner.openMeeting("rcm2025");
        MikaFirebaseMessagingService service = Robolectric.setupService(MikaFirebaseMessagingService.class);
        // Registers the token that the SNS endpoint must later hold.
        service.onNewToken("fcm-token-push");
        SettingsActivity screen = Robolectric.setupActivity(SettingsActivity.class);
        // Subscribing opens a confirmation dialog, and accepting it queues the setup awaited
        // below.
        screen.subscribePushNotificationsForFavorite("P102");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PushFixture.awaitSetups();
        // The endpoint ARN kept in settings must map to the token in the in-process SNS state.
        assertEquals("fcm-token-push", AmazonSNSClient.inProcessEndpointTokens().get(screen.settingsStorage.getEndpointArn()));

        // P103 is no subscribed favorite: refused
        service.onMessageReceived(favoriteMessage("P103"));
        // P102 is the subscribed favorite, so only this message may post.
        service.onMessageReceived(favoriteMessage("P102"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification, so the P103 message was dropped.
        assertEquals(1, notifications.size());
        // The tag is "favorite" and the id is the participant id's hash code, so later
        // notifications for the same participant replace this one.
        Notification notification = notifications.getNotification("favorite", "P102".hashCode());
        assertEquals("Split time", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("P102 passed 10 km", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("de.cyverix.continental.push", notification.getChannelId());
        // The pending intent's saved intent opens the splash screen with the show-athlete action
        // and the participant's id and event key.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS, tap.getAction());
        assertEquals("P102", tap.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID));
        assertEquals("M", tap.getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY));
    }
}
