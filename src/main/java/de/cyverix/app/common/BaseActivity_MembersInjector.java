/*
 * Writes a PushNotificationSetupHandler into BaseActivity's field. injectMembers takes one handler
 * from the provider and passes it to the static setter, which assigns the field directly. create
 * only wraps the provider, so nothing is fetched until injectMembers runs.
 */
package de.cyverix.app.common;

import dagger.MembersInjector;

import de.cyverix.app.push.PushNotificationSetupHandler;

import javax.inject.Provider;

/**
 * Dagger injector for BaseActivity. The static method is also what the injectors of its
 * subclasses call, because the field belongs to BaseActivity.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

  public BaseActivity_MembersInjector(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    return new BaseActivity_MembersInjector(pushNotificationSetupHandlerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // get() runs on every injection, so whether activities share one handler depends on how the
    // provider is bound.
    injectPushNotificationSetupHandler(instance, pushNotificationSetupHandlerProvider.get());
  }

  public static void injectPushNotificationSetupHandler(BaseActivity instance,
      PushNotificationSetupHandler pushNotificationSetupHandler) {
    instance.pushNotificationSetupHandler = pushNotificationSetupHandler;
  }
}
