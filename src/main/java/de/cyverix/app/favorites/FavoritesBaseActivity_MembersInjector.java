/*
 * Fills the injected members of a FavoritesBaseActivity for Dagger. It keeps a provider for the
 * push notification setup handler and hands each new handler to the shared BaseActivity injector,
 * which sets the inherited field.
 */
package de.cyverix.app.favorites;

import dagger.MembersInjector;

import de.cyverix.app.common.BaseActivity_MembersInjector;
import de.cyverix.app.push.PushNotificationSetupHandler;

import javax.inject.Provider;

public final class FavoritesBaseActivity_MembersInjector implements MembersInjector<FavoritesBaseActivity> {
  public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

  public FavoritesBaseActivity_MembersInjector(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
  }

  public static MembersInjector<FavoritesBaseActivity> create(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    return new FavoritesBaseActivity_MembersInjector(pushNotificationSetupHandlerProvider);
  }

  /**
   * get() is called once per injection, so whether two activities receive the same handler depends
   * on how the provider is scoped.
   */
  @Override
  public void injectMembers(FavoritesBaseActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(instance,
        pushNotificationSetupHandlerProvider.get());
  }
}
