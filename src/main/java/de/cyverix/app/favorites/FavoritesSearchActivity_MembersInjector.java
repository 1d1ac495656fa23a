/*
 * Dagger members injector for the search activity: it keeps a provider of
 * PushNotificationSetupHandler, and on each injectMembers call it takes one handler from the
 * provider and passes it to BaseActivity_MembersInjector, which sets it on the activity.
 */
package de.cyverix.app.favorites;

import dagger.MembersInjector;

import de.cyverix.app.common.BaseActivity_MembersInjector;
import de.cyverix.app.push.PushNotificationSetupHandler;

import javax.inject.Provider;

public final class FavoritesSearchActivity_MembersInjector implements MembersInjector<FavoritesSearchActivity> {
  public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

  public FavoritesSearchActivity_MembersInjector(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
  }

  public static MembersInjector<FavoritesSearchActivity> create(
      Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
    return new FavoritesSearchActivity_MembersInjector(pushNotificationSetupHandlerProvider);
  }

  @Override
  public void injectMembers(FavoritesSearchActivity instance) {
    // Calls get() on every injection, so whether activities share one handler depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(instance, pushNotificationSetupHandlerProvider.get());
  }
}
