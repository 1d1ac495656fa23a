package de.cyverix.app.push;

import j.a;

public final class MikaFirebaseMessagingService_MembersInjector implements a<MikaFirebaseMessagingService> {
    public final m.a.a<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

    public MikaFirebaseMessagingService_MembersInjector(m.a.a<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
    }

    public static a<MikaFirebaseMessagingService> create(m.a.a<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        return new MikaFirebaseMessagingService_MembersInjector(pushNotificationSetupHandlerProvider);
    }

    /**
     * The provider is queried on every injectMembers call, and its result is assigned directly to
     * the service field.
     */
    public void injectMembers(MikaFirebaseMessagingService instance) {
        injectPushNotificationSetupHandler(instance, pushNotificationSetupHandlerProvider.get());
    }

    /**
     * This writes the public field, so the field must stay non-private.
     */
    public static void injectPushNotificationSetupHandler(MikaFirebaseMessagingService instance, PushNotificationSetupHandler pushNotificationSetupHandler) {
        instance.pushNotificationSetupHandler = pushNotificationSetupHandler;
    }
}
