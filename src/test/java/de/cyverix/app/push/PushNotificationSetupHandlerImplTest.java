/*
 * Tests config reload timing and the sync of pending push topics. A favorite topic is subscribed
 * through the setup handler. Then news is marked EnabledPending and the favorite DisabledPending,
 * and config fetches are checked to happen once while still fresh. Both reload times are then
 * forced into the past, in shared preferences and in memory. The reload must fetch each config a
 * second time and trigger a sync that subscribes news and unsubscribes the favorite, removing its
 * config.
 */
package de.cyverix.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazonaws.services.sns.AmazonSNSClient;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.AppConfigSharedPrefsImpl;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.backend.BackendServer;

import io.realm.Realm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Configs reload after their interval; the meeting's reload syncs every pending topic with SNS. */
@RunWith(AppTestRunner.class)
public class PushNotificationSetupHandlerImplTest {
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
     * A substring match over the request log, counting every matching request including repeats.
     */
    private static long requests(String path) {
        return server.getRequests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void configsReloadAfterTheirIntervalAndTheMeetingsReloadSyncsPendingTopics() throws Exception {
        MikaApplication app = AppTestRunner.openMeeting("rcm2025");
        Robolectric.setupService(MikaFirebaseMessagingService.class).onNewToken("fcm-token-sync");
        String news = AWSUtils.getTopicNameForNews("rcm2025", "news");
        String favorite = AWSUtils.getTopicNameForFavorite("rcm2025", "P102");
        // Subscribes the favorite through the handler as the app would, with topic, meeting and
        // message type in the intent.
        app.applicationModule.providePushNotificationSetupHandler().setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION,
                new Intent().putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, favorite)
                        .putExtra(PushNotificationSetupHandler.P_MEETING_ID, "rcm2025")
                        .putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, MessageTypeEnum.favorite));
        // Waits so the subscription ARN exists before it is read.
        PushFixture.awaitSetups();
        String subscription;
        try (Realm realm = Realm.getDefaultInstance()) {
            PushNotificationConfigStorageRealmImpl configs = new PushNotificationConfigStorageRealmImpl(realm);
            // The ARN is saved now because the favorite's config is gone once the sync has run.
            subscription = configs.findByTopicName(favorite).getSubscriptionArn();
            // left pending by setups that failed
            configs.setStatus(news, PushNotificationConfigStatusEnum.EnabledPending);
            configs.setStatus(favorite, PushNotificationConfigStatusEnum.DisabledPending);
        }
        app.getGlobalConfig();
        app.getMeetingConfig("rcm2025");
        // A single request each shows the getters above were served from cache.
        assertEquals(1, requests("/mtappConfigGlobal"));
        assertEquals(1, requests("/meeting/rcm2025/resources/value/mtappConfigMeeting"));

        // the update intervals have passed
        app.applicationModule.provideSharedPreferences().edit()
                .putLong(AppConfigSharedPrefsImpl.KEY_GLOBAL_CONFIG_NEXT_RELOAD_TIME, 1)
                .putLong(AppConfigSharedPrefsImpl.KEY_MEETING_CONFIG_NEXT_RELOAD_TIME_PREFIX + "rcm2025", 1).commit();
        // Both the stored times (set to 1) and the in-memory times are in the past, so the reload
        // is due whichever one the getters consult.
        app.globalConfig.setNextReloadTime(0);
        app.meetingConfig.setNextReloadTime(0);
        app.getGlobalConfig();
        app.getMeetingConfig("rcm2025");
        // Waits for the reloads and the sync they queue on the push executor.
        PushFixture.awaitSetups();

        assertEquals(2, requests("/mtappConfigGlobal"));
        assertEquals(2, requests("/meeting/rcm2025/resources/value/mtappConfigMeeting"));
        // The next reload lies more than 1,700,000 ms, about 28 minutes, ahead.
        assertTrue(app.getMeetingConfig("rcm2025").getNextReloadTime() > System.currentTimeMillis() + 1700_000);
        try (Realm realm = Realm.getDefaultInstance()) {
            PushNotificationConfig newsConfig = new PushNotificationConfigStorageRealmImpl(realm).findByTopicName(news);
            assertEquals(PushNotificationConfigStatusEnum.Enabled, newsConfig.getStatusEnum());
            String endpoint = new SettingsStorageRealmImpl(realm).getEndpointArn();
            // The news subscription must be listed in SNS with this device's endpoint.
            assertTrue(AWSUtils.createSNSClient().listSubscriptions().getSubscriptions().stream().anyMatch(s ->
                    s.getSubscriptionArn().equals(newsConfig.getSubscriptionArn()) && s.getEndpoint().equals(endpoint)));
            // an unsubscribed favorite keeps no config
            assertNull(new PushNotificationConfigStorageRealmImpl(realm).findByTopicName(favorite));
        }
        // The favorite's old subscription ARN must be among the recorded unsubscriptions.
        assertTrue(AmazonSNSClient.inProcessUnsubscriptions().stream().anyMatch(s -> s.getSubscriptionArn().equals(subscription)));
    }
}
