/*
 * Dagger members injector for MeetingBaseActivity. It holds a provider of
 * PushNotificationSetupHandler and, when asked to inject, takes an instance from it and passes it
 * to BaseActivity_MembersInjector, which fills the field inherited from BaseActivity.
 */
package de.cyverix.app.common;

import dagger.MembersInjector;

import de.cyverix.app.push.PushNotificationSetupHandler;

import javax.inject.Provider;

public final class MeetingBaseActivity_MembersInjector
        implements MembersInjector<MeetingBaseActivity> {

    public final Provider<PushNotificationSetupHandler>
        pushNotificationSetupHandlerProvider;

    public MeetingBaseActivity_MembersInjector(
                Provider<PushNotificationSetupHandler>
                    pushNotificationSetupHandlerProvider) {

        this.pushNotificationSetupHandlerProvider =
            pushNotificationSetupHandlerProvider;
    }

    public static MembersInjector<MeetingBaseActivity> create(
                Provider<PushNotificationSetupHandler>
                    pushNotificationSetupHandlerProvider) {

        return new MeetingBaseActivity_MembersInjector(
            pushNotificationSetupHandlerProvider);
    }

    @Override
    public void injectMembers(MeetingBaseActivity instance) {

        // get() is called on every injection, so whether activities share one handler depends on
        // the provider's scope.
        BaseActivity_MembersInjector.injectPushNotificationSetupHandler(instance,
            pushNotificationSetupHandlerProvider.get());
    }
}
