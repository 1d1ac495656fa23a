/*
 * Receives Firebase Cloud Messaging callbacks. A new token is passed to the injected
 * PushNotificationSetupHandler, and each data message is turned into a local notification.
 * onMessageReceived checks the global push switch, maps the messageType, resolves the meeting id
 * and the localised texts, and hands them to sendNotification. sendNotification checks the fields
 * against a stored per-topic config before it builds and posts the notification. Each lookup opens
 * its own Realm and closes it at the end, so no database state is kept between calls. The handler
 * field must be injected in onCreate before onNewToken runs, because onNewToken uses it without a
 * null check.
 */
package de.cyverix.app.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.home.SplashActivity;
import de.cyverix.app.meetings.MyMeetingsLoader;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;

import androidx.core.app.NotificationCompat;

import java.util.Date;
import java.util.Map;

import io.realm.Realm;

import org.apache.commons.lang3.StringUtils;

/**
 * Service for Firebase Cloud Messaging.
 * <ul>
 * <li>Passes a refreshed FCM token on to the PushNotificationSetupHandler.</li>
 * <li>Handles FCM message to show push notifications for news, favorites and participants.</li>
 * </ul>
 */
public class MikaFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set by the Dagger members injector during onCreate; it is public so the injector can assign
     * it directly.
     */
    public PushNotificationSetupHandler pushNotificationSetupHandler;


    @Override
    public void onCreate() {
        // super.onCreate runs first, then component injection fills pushNotificationSetupHandler,
        // which onNewToken relies on.
        super.onCreate();
        ((MikaApplication) getApplication()).getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final Config config = getMikaApplication().getGlobalConfig();

        // Any RuntimeException from parsing, Realm lookups or notification building is logged
        // here, so a bad message is dropped instead of crashing the service.
        try {
            // A missing global config or disabled global push drops every message before its
            // payload is read.
            if ((config != null) && (config.getGlobal().getGlobalPushEnabledSafe())) {
                if ((remoteMessage.getData() != null) && (remoteMessage.getData().size() > 0)) {

                    MessageTypeEnum messageType = revealMessageType(remoteMessage.getData());

                    if (messageType != null) {
                        // Null when the meeting is not one of the user's meetings or its
                        // notifications are off; validateParams then rejects the message because
                        // the meeting id is blank.
                        String meetingId = revealMeetingId(remoteMessage.getData());

                        String messageTitle = revealText("messageTitle", remoteMessage.getData());
                        String messageText = revealText("messageText", remoteMessage.getData());
                        // These three values are read as sent and may be null; which of them are
                        // required depends on the message type and is checked in validateParams,
                        // while eventKey is only passed on.
                        String participantId = remoteMessage.getData().get("participantId");
                        String eventKey = remoteMessage.getData().get("eventKey");
                        String nModuleName = remoteMessage.getData().get("moduleName");

                        sendNotification(messageType, meetingId, participantId, messageTitle, messageText, nModuleName, eventKey);
                    } else {
                        Log.w("APP-PRL-527", "Message ignored due to unsupported messageType: " + toMsgString(remoteMessage));
                    }
                } else {
                    Log.w("APP-PRL-527", "Message ignored due to unsupported payload: " + toMsgString(remoteMessage));
                }
            } else {
                Log.w("APP-PRL-527", String.format("Ignored message due to GlobalPushDisabled: %s", toMsgString(remoteMessage)));
            }
        } catch (RuntimeException e) {
            Log.w("APP-PRL-527", "Could not handle incoming message. Error: " + e, e);
        }
    }

    @Override
    public void onNewToken(String fcmToken) {
        if (StringUtils.isNotBlank(fcmToken)) {
            // Only the first 50 characters are logged; substring returns the whole token when it
            // is shorter.
            Log.d("APP-PRL-527", String.format("fcm token onRefresh: '%s *****'", StringUtils.substring(fcmToken, 0, 50)));

            // The token reaches the handler as an Intent extra under P_FCM_TOKEN, with Setup.TOKEN
            // selecting the handling path.
            Intent i = new Intent();
            i.putExtra(PushNotificationSetupHandler.P_FCM_TOKEN, fcmToken);
            pushNotificationSetupHandler.setup(PushNotificationSetupHandler.Setup.TOKEN, i);
        } else {
            Log.w("APP-PRL-527", "fcm token onRefresh is blank");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
        if (notificationManager != null) {
            String channelName = getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS);
            // Uses the same channel id that sendNotification sets on API 26+; re-creating an
            // existing channel keeps the user's settings and only refreshes its name.
            NotificationChannel notificationChannel = new NotificationChannel("de.cyverix.continental.push", channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            Log.w("APP-PRL-527", "NotificationService is null");
        }
    }

    private MikaApplication getMikaApplication() {
        return (MikaApplication) getApplication();
    }

    private boolean hasValidNotificationConfig(final String topicName) {
        // The Realm is closed when the block ends; a topic with no stored config counts as not
        // enabled.
        try (Realm realm = Realm.getDefaultInstance()) {
            PushNotificationConfig pushNotificationConfig = new PushNotificationConfigStorageRealmImpl(realm).findByTopicName(topicName);
            return pushNotificationConfig != null && pushNotificationConfig.hasEnabledState();
        }
    }

    /**
     * If data-payload contains a meetingId, and the corresponding meeting is a MyMeeting and its push notifications are enabled, we return this meetingId.
     *
     * @return null if data-payload does not contain a meetingId or the corresponding meeting is not a MyMeeting or push notifications for that meeting are disabled.
     */
    private String revealMeetingId(Map<String, String> data) {
        String meetingId = data.get("meetingId");

        if (StringUtils.isNotBlank(meetingId)) {
            try (Realm realm = Realm.getDefaultInstance()) {

                // The loader gets the current notification permission for the push channel, the
                // configured number of recent meetings and Realm-backed storages, then is asked
                // for this single meeting.
                MyMeetingsLoader myMeetingsLoader = new MyMeetingsLoader(
                        AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push"),
                        getMikaApplication().getGlobalConfig().getGlobal().getNumberRecentMeetings(),
                        new MeetingStorageRealmImpl(realm, null),
                        new FavoritesStorageRealmImpl(realm, null),
                        new LoginStorageRealmImpl(realm));

                MeetingItem myMeeting = myMeetingsLoader.load(meetingId);
                // A null result means the meeting is not among the user's meetings; both this and
                // disabled notifications end in a null return.
                if (myMeeting == null || !myMeeting.isNotificationEnabled()) {
                    Log.d("APP-PRL-527", "Received Push Message for a Meeting which is not a 'MyMeeting' or its PushNotifications are disabled");
                } else {
                    return meetingId;
                }
            }
        }

        return null;
    }

    private MessageTypeEnum revealMessageType(Map<String, String> data) {
        String messageTypeKey = "messageType";

        String messageTypeValue = data.get(messageTypeKey);

        // valueOf needs the exact, case-sensitive constant name; an unknown name is logged and
        // yields null, while a missing messageType makes valueOf throw NullPointerException, which
        // onMessageReceived catches.
        try {
            return MessageTypeEnum.valueOf(messageTypeValue);
        } catch (IllegalArgumentException e) {
            Log.w("APP-PRL-527", "Unsupported messageType: " + messageTypeValue);
        }

        return null;
    }

    /**
     * If data-payload contains a key==key_userSetLanguage pair, its value will used.
     * Otherwise it uses the key==key pair.
     */
    private String revealText(String key, Map<String, String> data) {
        // For key messageTitle and a user language of EN, the lookup key becomes messageTitle_en.
        String userLangKey = String.format("%s_%s", key, AppConstants.PARAM_USER_LANG.toLowerCase());
        String value = data.get(userLangKey);

        // A missing or blank localised value falls back to the plain key, which itself may be
        // null.
        if (!StringUtils.isNotBlank(value)) {
            value = data.get(key);
        }

        return value;
    }

    private String toMsgString(RemoteMessage remoteMessage) {
        // sent time is stored as Long or String in the message bundle
        long sentTime = remoteMessage.getSentTime();

        final StringBuilder msg = new StringBuilder();
        msg.append("Message SentTime: ").append(new Date(sentTime));

        // The data map and notification fields are only appended when present, so the log line
        // always has at least the sent time.
        if ((remoteMessage.getData() != null) && !remoteMessage.getData().isEmpty()) {
            msg.append("\nMessage payload 'data': ").append(remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            msg.append("\nMessage payload 'notification.body': ").append(remoteMessage.getNotification().getBody());
            msg.append("\nMessage payload 'notification.title': ").append(remoteMessage.getNotification().getTitle());
            msg.append("\nMessage payload 'notification.link': ").append(remoteMessage.getNotification().getLink());
            msg.append("\nMessage payload 'notification.tag': ").append(remoteMessage.getNotification().getTag());
        }

        return msg.toString();
    }

    private boolean validateParams(MessageTypeEnum messageType, String meetingId, String participantId, String nTitle, String nText, String nModuleName) {

        // Each type needs meeting id, title and text plus one more field (module name for news,
        // participant id otherwise), and the topic built from those ids must have an enabled
        // stored config; any other constant is logged and rejected.
        switch (messageType) {
            case news:
                // isNoneBlank fails if any argument is null, empty or whitespace only, which also
                // rejects a meeting id nulled by revealMeetingId.
                return StringUtils.isNoneBlank(meetingId, nModuleName, nTitle, nText) && hasValidNotificationConfig(AWSUtils.getTopicNameForNews(meetingId, nModuleName));
            case favorite:
                return StringUtils.isNoneBlank(meetingId, participantId, nTitle, nText) && hasValidNotificationConfig(AWSUtils.getTopicNameForFavorite(meetingId, participantId));
            case participant:
                return StringUtils.isNoneBlank(meetingId, participantId, nTitle, nText) && hasValidNotificationConfig(AWSUtils.getTopicNameForParticipant(meetingId, participantId));
            default:
                Log.w("APP-PRL-527", "Unsupported messageType: " + messageType);
                return false;
        }
    }


    /**
     * Creates a notification for FCM messages with news, favorite and participant messageTypes.
     */
    private void sendNotification(MessageTypeEnum messageType, String meetingId, String participantId, String nTitle, String nText, String nModuleName, String eventKey) {

        // Validation runs first, so participantId is non-blank when its hashCode is taken for
        // non-news types.
        if (validateParams(messageType, meetingId, participantId, nTitle, nText, nModuleName)) {

            // The id stays the same per meeting and module for news, or per participant otherwise;
            // meetingId m1 and module results give the hash of m1/results, so a later message with
            // the same id and tag replaces the shown notification.
            final int notificationID = (messageType == MessageTypeEnum.news)
                    ? String.format("%s/%s", meetingId, nModuleName).hashCode()
                    : participantId.hashCode();

            Intent intent = new Intent(this, SplashActivity.class);
            // The action selects news or athlete details; all extras are set for every type, so
            // the ones that do not apply may be null.
            intent.setAction(((messageType == MessageTypeEnum.news) ? AppConstants.INTENT_ACTION_SHOW_NEWS : AppConstants.INTENT_ACTION_SHOW_ATHLETE_DETAILS));
            intent.putExtra(AppConstants.INTENT_KEY_MEETING_ID, meetingId);
            intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId);
            intent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, eventKey);
            intent.putExtra(AppConstants.INTENT_KEY_NEWS_MODULE, nModuleName);
            // If a SplashActivity is already in the task, the activities above it are finished and
            // it receives the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // notificationID as request code keeps PendingIntents of different notifications
            // apart, and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same
            // code.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap logoImg;
            // On API 26+ the drawable is drawn into a bitmap, which also covers drawables that
            // BitmapFactory cannot decode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logoImg = AppUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.ic_launcher_round, null));
            } else {
                logoImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This channel id is replaced on API 26+ by the one set further down.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MTAPP_APP_CHANNEL_01");
            notificationBuilder.setSmallIcon((messageType == MessageTypeEnum.news) ? R.mipmap.ic_stat_speaker : R.mipmap.ic_stat_heart);
            // The large icon is scaled to 128 by 128 pixels without filtering.
            notificationBuilder.setLargeIcon(Bitmap.createScaledBitmap(logoImg, 128, 128, false));
            notificationBuilder.setContentTitle(nTitle);
            notificationBuilder.setContentText(nText);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(nText);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);
            notificationBuilder.setContentIntent(pendingIntent);

            // From API 26 importance comes from the channel, so the channel is created and
            // assigned; older versions use the per-notification priority instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                notificationBuilder.setChannelId("de.cyverix.continental.push");
            } else {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }

            Notification notification = notificationBuilder.build();

            NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            if (notificationManager != null) {
                // The type name is the tag, so favorite and participant notifications for the same
                // participant stay separate even though their ids match.
                notificationManager.notify(messageType.name(), notificationID, notification);
            } else {
                Log.w("APP-PRL-527", "NotificationService is null");
            }
        } else {
            Log.w("APP-PRL-527", String.format("Received a '%s' Push Message with incomplete or incorrect params", messageType));
        }
    }
}
