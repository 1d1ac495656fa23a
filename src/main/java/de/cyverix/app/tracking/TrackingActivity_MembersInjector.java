/*
 * Dagger members injector for TrackingActivity. It keeps a provider of
 * PushNotificationSetupHandler and, on each injectMembers call, takes a handler from it and sets
 * it through the BaseActivity injection helper. create is the static factory.
 */
package de.cyverix.app.tracking;

import de.cyverix.app.common.BaseActivity_MembersInjector;
import de.cyverix.app.push.PushNotificationSetupHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackingActivity_MembersInjector implements MembersInjector<TrackingActivity> {
  public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

  public TrackingActivity_MembersInjector(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
  }

  public static MembersInjector<TrackingActivity> create(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    return new TrackingActivity_MembersInjector(pushNotificationSetupHandlerProvider);
  }

  @Override
  public void injectMembers(TrackingActivity instance) {
    // The provider decides whether each injection gets a new or a shared handler.
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(instance,
        pushNotificationSetupHandlerProvider.get());
  }
}
