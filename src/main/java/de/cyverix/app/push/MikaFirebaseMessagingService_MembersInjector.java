/*
 * Dagger members injector that fills the service's public pushNotificationSetupHandler field.
 * injectMembers asks the provider for a value on each call and passes it to the static helper,
 * which assigns the field directly.
 */
package de.cyverix.app.push;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MikaFirebaseMessagingService_MembersInjector implements MembersInjector<MikaFirebaseMessagingService> {
    public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

    public MikaFirebaseMessagingService_MembersInjector(Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
    }

    public static MembersInjector<MikaFirebaseMessagingService> create(Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        return new MikaFirebaseMessagingService_MembersInjector(pushNotificationSetupHandlerProvider);
    }

    public void injectMembers(MikaFirebaseMessagingService instance) {
        // The provider is consulted at injection time, not when the injector is created.
        injectPushNotificationSetupHandler(instance, pushNotificationSetupHandlerProvider.get());
    }

    public static void injectPushNotificationSetupHandler(MikaFirebaseMessagingService instance, PushNotificationSetupHandler pushNotificationSetupHandler) {
        instance.pushNotificationSetupHandler = pushNotificationSetupHandler;
    }
}
