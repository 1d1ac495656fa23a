/*
 * Dagger members injector for FavoritesListActivity. It keeps a provider of
 * PushNotificationSetupHandler, and injectMembers passes one value from that provider, together
 * with the activity, to BaseActivity_MembersInjector.injectPushNotificationSetupHandler.
 */
package de.cyverix.app.favorites;

import de.cyverix.app.common.BaseActivity_MembersInjector;
import de.cyverix.app.push.PushNotificationSetupHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesListActivity_MembersInjector implements MembersInjector<FavoritesListActivity> {

    /**
     * Asked once for each injectMembers call.
     */
    public final Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider;

    public FavoritesListActivity_MembersInjector(
        Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        this.pushNotificationSetupHandlerProvider = pushNotificationSetupHandlerProvider;
    }

    /**
     * Static factory that builds the injector around the given provider, just as the constructor
     * does.
     */
    public static MembersInjector<FavoritesListActivity> create(
        Provider<PushNotificationSetupHandler> pushNotificationSetupHandlerProvider) {
        return new FavoritesListActivity_MembersInjector(
            pushNotificationSetupHandlerProvider);
    }

    @Override
    public void injectMembers(FavoritesListActivity instance) {
        // Calls get on each injection, so whether instances are shared depends on the provider.
        BaseActivity_MembersInjector.injectPushNotificationSetupHandler(instance,
                pushNotificationSetupHandlerProvider.get());
    }
}
