/*
 * Supplies PushNotificationSetupHandler objects by calling
 * ApplicationModule.providePushNotificationSetupHandler on each get(). That call builds a new
 * PushNotificationSetupHandlerImpl around the application every time. The factory keeps only the
 * module reference and holds no state of its own. create() is the static way to get a factory, and
 * the static provide method rejects a null handler with NullPointerException.
 */
package de.cyverix.app;

import de.cyverix.app.push.PushNotificationSetupHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePushNotificationSetupHandlerFactory implements Provider<PushNotificationSetupHandler> {
  public final ApplicationModule module;

  public ApplicationModule_ProvidePushNotificationSetupHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PushNotificationSetupHandler get() {
    return providePushNotificationSetupHandler(module);
  }

  public static ApplicationModule_ProvidePushNotificationSetupHandlerFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidePushNotificationSetupHandlerFactory(module);
  }

  public static PushNotificationSetupHandler providePushNotificationSetupHandler(
      ApplicationModule instance) {
    PushNotificationSetupHandler handler = instance.providePushNotificationSetupHandler();
    Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
