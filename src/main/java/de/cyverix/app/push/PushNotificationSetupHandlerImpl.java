/*
 * Keeps the device's push topic subscriptions in step with the locally stored
 * PushNotificationConfig entries. The setup entry point queues each request on a serial executor
 * backed by a one-thread pool, so requests run one after another in submission order. A request
 * opens a Realm, moves the affected configs into EnabledPending or DisabledPending, and a sync
 * pass then subscribes or unsubscribes them through AWSUtils and records the resulting ARNs and
 * status. All syncs share the endpoint ARN kept in settings. Failures are logged, and entries left
 * pending are picked up by a later sync.
 */
package de.cyverix.app.push;

import android.content.Intent;
import android.util.Log;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.realm.Realm;

import org.apache.commons.lang3.StringUtils;

/**
 * PushNotification configuration.
 * <p>
 * All interaction with this setup handler "fires and forgets", i.e. all work is delegated
 * to a separate thread, there is no direct return to the caller. Failures are only logged.
 * <p>
 * Setup requests run the "sync" procedure for the affected configurations, so pending
 * configurations left by an earlier failed request are processed again.
 * <p>
 * The full pn configuration is executed by the same thread and in the same order
 * (executor with capacity=1), so no two requests operate concurrently on the same resources.
 *
 * @see #SERIAL_EXECUTOR
 */
public class PushNotificationSetupHandlerImpl implements PushNotificationSetupHandler {

    /**
     * Read only in setup, to check the global push flag each time a queued request runs.
     */
    public final MikaApplication mikaApplication;

    /**
     * Names pool threads with a rising counter, e.g. "PushNotifySetup #1". Because the idle thread
     * times out, a later request gets a new thread with the next number.
     */
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {

        public final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "PushNotifySetup #" + mCount.getAndIncrement());
        }
    };
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    static {
        ThreadPoolExecutor pnThreadPoolExecutor;

        // One thread at most, with a work queue of capacity 1. SerialExecutor submits the next
        // task from the finally block while the current task is still finishing on the pool
        // thread, so that one queue slot holds it until the thread is free.
        pnThreadPoolExecutor = new ThreadPoolExecutor(1, 1,
                30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1), sThreadFactory);
        // Lets the single thread end after 30 idle seconds, so no thread stays alive between
        // bursts of requests.
        pnThreadPoolExecutor.allowCoreThreadTimeOut(true);

        THREAD_POOL_EXECUTOR = pnThreadPoolExecutor;
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    public PushNotificationSetupHandlerImpl(MikaApplication mikaApplication) {
        this.mikaApplication = mikaApplication;
    }

    /**
     * Runs in its own transaction on a Realm the caller owns and closes. A deleted favorite config
     * is invalid afterwards, so the caller must not read it again.
     */
    private void disableConfig(Realm willBeClosedRealm, PushNotificationConfig cfg) {
        willBeClosedRealm.executeTransaction((realm) -> {

            if (cfg.getMessageTypeEnum() == MessageTypeEnum.favorite) {
                // no disabled state is stored for favorites, the entry is removed
                cfg.deleteFromRealm();
            } else {
                cfg.setSubscriptionArn(null);
                cfg.setStatusEnum(PushNotificationConfigStatusEnum.Disabled);
            }

        });
    }

    /**
     * Status is set to EnabledPending before the unsubscribe call, and the call's result is
     * ignored, so even a failed unsubscribe leaves the config queued for subscription against the
     * new endpoint by the following sync.
     */
    private void prepareReSubscription(Realm realm) {
        final List<PushNotificationConfig> cfgs =
                new PushNotificationConfigStorageRealmImpl(realm).findByStatus(PushNotificationConfigStatusEnum.Enabled);

        for (PushNotificationConfig pcfg : cfgs) {
            realm.executeTransaction((r) -> pcfg.setStatusEnum(PushNotificationConfigStatusEnum.EnabledPending));

            if (StringUtils.isNotBlank(pcfg.getSubscriptionArn())) {
                AWSUtils.unSubscribeTopic(pcfg.getSubscriptionArn());
            }
        }
    }

    /**
     * If no config exists for the topic, nothing is marked and the sync finds nothing to do. The
     * forced delete comes after the sync because unsubscribing needs the subscription ARN stored
     * in the config.
     */
    private void setupDeSubscription(Realm realm, String topicName, boolean forceDisabledConfig) {

        final PushNotificationConfigStorageRealmImpl pnsCfgStorage = new PushNotificationConfigStorageRealmImpl(realm);
        final PushNotificationConfig pcfg = pnsCfgStorage.findByTopicName(topicName);

        if (pcfg != null && !pcfg.hasDisabledState()) {
            realm.executeTransaction((r) -> pcfg.setStatusEnum(PushNotificationConfigStatusEnum.DisabledPending));
        }

        syncTopicSubscriptions(realm, topicName);

        // deletion happens after the sync procedure
        if (forceDisabledConfig) {
            pnsCfgStorage.deleteIfExists(topicName);
        }
    }

    /**
     * The try-with-resources closes the Realm after each request, so Realm objects from one
     * request are never reused in another. Each Setup value reads its own Intent extras, and any
     * RuntimeException, including a failed cast of a serializable extra, is logged instead of
     * stopping the executor chain.
     */
    private void setupIntern(Setup arg, Intent setupIntent) {
        try (Realm realm = Realm.getDefaultInstance()) {
            try {
                switch (arg) {

                    case TOKEN:
                        setupToken(realm, setupIntent.getStringExtra(P_FCM_TOKEN));
                        break;

                    case MEETING:
                        setupMeeting(realm, setupIntent.getStringExtra(P_MEETING_ID),
                                (MeetingConfig) setupIntent.getSerializableExtra(P_MEETING_CONFIG));
                        break;

                    case SUBSCRIPTION:
                        setupSubscription(realm, setupIntent.getStringExtra(P_MEETING_ID),
                                setupIntent.getStringExtra(P_TOPIC_NAME),
                                (MessageTypeEnum) setupIntent.getSerializableExtra(P_MESSAGE_TYPE));
                        break;

                    case DESUBSCRIPTION:
                        setupDeSubscription(realm, setupIntent.getStringExtra(P_TOPIC_NAME),
                                setupIntent.getBooleanExtra(P_FORCE_CONFIG_DELETE, false));
                        break;

                    case SYNC_ALL:
                        syncAllSubscriptions(realm);
                        break;

                    default:
                        Log.w("MIKA-PRL-527", "Unsupported setup: " + arg);
                }
            } catch (RuntimeException e) {
                // failed; pending configurations are synced again by a later setup
                Log.w("MIKA-PRL-527", String.format("setup('%s' failed: %s)", arg, e), e);
            }
        }
    }

    /**
     * A blank meeting id does nothing. Newly seen news modules with push enabled are stored as
     * Disabled or Undefined, neither of which is pending, so the sync at the end does not
     * subscribe them. Modules with push turned off that are not already disabled are marked
     * DisabledPending and get unsubscribed by that sync.
     */
    private void setupMeeting(Realm realm, String meetingId, MeetingConfig meetingCfg) {

        if (StringUtils.isNotBlank(meetingId)) {
            final PushNotificationConfigStorageRealmImpl pnsCfgStorage = new PushNotificationConfigStorageRealmImpl(realm);
            final MeetingStorageRealmImpl meetingStorage = new MeetingStorageRealmImpl(realm, meetingId);
            final boolean cfgApplied = meetingStorage.isPushNotificationsConfigApplied();

            final boolean favoritesEnabled = meetingCfg.getGlobal().getFavoritePushEnabledSafe();
            // pnEnabled starts from the favorites flag and becomes true as soon as any news module
            // has push enabled. Example: favorites off, module A enabled with an Enabled config,
            // module B disabled gives pnEnabled true and newsEnabled true, and B is marked
            // DisabledPending.
            boolean pnEnabled = favoritesEnabled;
            boolean newsEnabled = false;

            for (String moduleName : meetingCfg.getModuleNamesByType("news")) {
                // Assumes every module of type "news" is a NewsModule; otherwise the
                // ClassCastException aborts the request in setupIntern.
                final NewsModule m = (NewsModule) meetingCfg.getModuleByName(moduleName);
                final String topicName = AWSUtils.getTopicNameForNews(meetingId, moduleName);
                final PushNotificationConfig pcfg = pnsCfgStorage.findByTopicName(topicName);

                if (m.getPushEnabledSafe()) {

                    if (pcfg == null) {
                        // don't enable yet, this is done via sync
                        // state depends if cfg was applied for this meeting yet
                        pnsCfgStorage.store(new PushNotificationConfig(topicName, MessageTypeEnum.news,
                                cfgApplied ?
                                        PushNotificationConfigStatusEnum.Disabled :
                                        PushNotificationConfigStatusEnum.Undefined
                                , meetingId));
                    } else {

                        // update existing state in case it was "Undefined" before. This is
                        // the state while no config was applied for this meeting yet.
                        if (cfgApplied && pcfg.getStatusEnum() == PushNotificationConfigStatusEnum.Undefined) {
                            realm.executeTransaction((r) -> pcfg.setStatusEnum(PushNotificationConfigStatusEnum.Disabled));
                        }

                        // newsEnabled is set only from an existing config in an enabled state,
                        // never from a config created in this pass.
                        if (pcfg.hasEnabledState()) {
                            newsEnabled = pnEnabled = true;
                        }
                    }
                    pnEnabled = true;

                } else if (pcfg != null && !pcfg.hasDisabledState()) {
                    realm.executeTransaction((r) -> pcfg.setStatusEnum(PushNotificationConfigStatusEnum.DisabledPending));
                }
            }

            meetingStorage.setPushNotificationsEnabled(pnEnabled);
            meetingStorage.setPushNotificationsNewsInUse(newsEnabled);
            meetingStorage.setPushNotificationsFavoritesEnabled(favoritesEnabled);

            // Passes all configs of the meeting. Only pending ones are acted on by
            // syncSubscriptions, and the rest are skipped.
            syncMeetingSubscriptions(realm, meetingId);
        }
    }

    /**
     * A missing config is created as EnabledPending, with news as the type when none is given. An
     * existing config already in an enabled state is left as it is, and the topic sync then
     * handles whatever state it has.
     */
    private void setupSubscription(Realm realm, String meetingId, String topicName, MessageTypeEnum messageType) {

        final PushNotificationConfigStorageRealmImpl pnsCfgStorage = new PushNotificationConfigStorageRealmImpl(realm);
        final PushNotificationConfig pcfg = pnsCfgStorage.findByTopicName(topicName);

        if (pcfg == null) {
            pnsCfgStorage.store(new PushNotificationConfig(topicName,
                    messageType == null ? MessageTypeEnum.news : messageType,
                    PushNotificationConfigStatusEnum.EnabledPending, meetingId));
        } else if (!pcfg.hasEnabledState()) {
            realm.executeTransaction((r) -> pcfg.setStatusEnum(PushNotificationConfigStatusEnum.EnabledPending));
        }

        syncTopicSubscriptions(realm, topicName);
    }

    /**
     * A first endpoint is just stored. A changed endpoint is stored, enabled configs are reset to
     * pending, and the old endpoint is unregistered. In every case with a non-blank endpoint, all
     * pending configs are synced, which also retries entries left by earlier failed requests.
     */
    private void setupToken(Realm realm, String fcmToken) {

        if (StringUtils.isNotBlank(fcmToken)) {
            final SettingsStorageRealmImpl settingsStorage = new SettingsStorageRealmImpl(realm);
            final String endpointArn = AWSUtils.registerDeviceEndpoint(fcmToken, null);

            if (StringUtils.isNotBlank(endpointArn)) {
                final String oldEndpointArn = settingsStorage.getEndpointArn();

                if (oldEndpointArn == null) {
                    settingsStorage.setEndpointArn(endpointArn);

                } else if (!endpointArn.equals(oldEndpointArn)) {
                    settingsStorage.setEndpointArn(endpointArn);
                    prepareReSubscription(realm);

                    // the new endpointArn is stored before the old one is unregistered
                    AWSUtils.unRegisterDeviceEndpoint(oldEndpointArn);
                }
                syncAllSubscriptions(realm);

            } else {
                Log.w("MIKA-PRL-527", "RegisterDeviceEndpoint failed, not endpointArn returned");
            }

        } else {
            Log.w("MIKA-PRL-527", "'fcmToken' is blank");
        }
    }

    /**
     * Covers pending configs of every meeting, not just one topic.
     */
    private void syncAllSubscriptions(Realm realm) {
        syncSubscriptions(realm, new PushNotificationConfigStorageRealmImpl(realm).findPending());
    }

    private void syncMeetingSubscriptions(Realm realm, String meetingId) {
        syncSubscriptions(realm, new PushNotificationConfigStorageRealmImpl(realm).findByMeetingId(meetingId));
    }

    /**
     * The endpoint ARN is read once for the whole batch. A config whose AWS calls fail keeps its
     * pending status, so a later sync retries it. Statuses other than the two pending ones fall
     * through the switch without action.
     */
    private void syncSubscriptions(Realm realm, List<PushNotificationConfig> pendingCfgs) {

        final String endpointArn = new SettingsStorageRealmImpl(realm).getEndpointArn();

        for (PushNotificationConfig pendingCfg : pendingCfgs) {
            Log.d("MIKA-PRL-527", "Current pushconfig: " + pendingCfg);

            switch (pendingCfg.getStatusEnum()) {

                case EnabledPending:

                    if (StringUtils.isNotBlank(endpointArn)) {
                        final String topicArn = AWSUtils.createTopic(pendingCfg.getTopicName());
                        final String subscriptionArn = AWSUtils.subscribeTopic(topicArn, endpointArn);

                        // Both ARNs must be non-blank before the config becomes Enabled; otherwise
                        // it stays EnabledPending with no ARNs recorded.
                        if (StringUtils.isNoneBlank(topicArn, subscriptionArn)) {
                            realm.executeTransaction((r) -> {
                                pendingCfg.setTopicArn(topicArn);
                                pendingCfg.setSubscriptionArn(subscriptionArn);
                                pendingCfg.setStatusEnum(PushNotificationConfigStatusEnum.Enabled);
                            });
                        }

                    } else {
                        Log.w("MIKA-PRL-527", String.format("EndpointArn is not set. Ignoring EnabledPending sync: %s", pendingCfg.getTopicName()));
                    }
                    break;

                case DisabledPending:

                    if (StringUtils.isNotBlank(pendingCfg.getSubscriptionArn())) {

                        // A false result leaves the config in DisabledPending with its
                        // subscription ARN intact, so a later sync tries the unsubscribe again.
                        if (AWSUtils.unSubscribeTopic(pendingCfg.getSubscriptionArn())) {
                            disableConfig(realm, pendingCfg);
                        }

                    } else {
                        // nothing subscribed
                        disableConfig(realm, pendingCfg);
                    }
                    break;
            }
        }
    }

    /**
     * Wraps the single config in a list so the same per-status logic applies. An unknown topic is
     * silently skipped.
     */
    private void syncTopicSubscriptions(Realm realm, String topicName) {

        final PushNotificationConfig cfg =
                new PushNotificationConfigStorageRealmImpl(realm).findByTopicName(topicName);

        if (cfg != null)
            syncSubscriptions(realm, Collections.singletonList(cfg));
    }

    @Override
    public void setup(Setup arg, Intent setupIntent) {

        // Returns at once. The global push flag is read when the task runs, not when it is queued,
        // so a flag change also affects requests already waiting.
        SERIAL_EXECUTOR.execute(() -> {
            try {

                if (mikaApplication.getGlobalConfig().getGlobal().getGlobalPushEnabledSafe()) {
                    Log.d("MIKA-PRL-527", "PUSH: " + arg + " Topic: " + setupIntent.getStringExtra(P_TOPIC_NAME));
                    setupIntern(arg, setupIntent);
                } else {
                    Log.d("MIKA-PRL-527", "Ignore PushNotificationSetup request due to GlobalPush is disabled");
                }
            } catch (RuntimeException e) {
                // Catching here keeps an exception from reaching the pool thread, where Android's
                // default handler would end the app's process.
                Log.w("MIKA-PRL-527", "Could not setup PushNotifications: " + e, e);
            }
        });
    }

    /**
     * Chains tasks so only one is in the thread pool at a time. mTasks holds wrapped tasks waiting
     * to run, and mActive is the one last handed to the pool. Both are guarded by the synchronized
     * methods.
     */
    public static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        public Runnable mActive;

        private SerialExecutor() {
        }

        public synchronized void execute(final Runnable r) {
            // The finally ensures the next task is scheduled even when a task throws.
            mTasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // Starts the chain only when idle. Otherwise the task waits in mTasks until the
            // running one finishes.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // When the deque is empty, mActive becomes null, which lets the next execute call
            // restart the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }
}
