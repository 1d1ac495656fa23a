package de.cyverix.app;

import de.cyverix.app.push.PushNotificationSetupHandler;

import i.d.a.c.k.h.b;

import m.a.a;

/**
 * Each get() creates a new PushNotificationSetupHandlerImpl for the application. No handler is
 * kept or reused at this level, so callers that need shared state must keep their own reference.
 */
public final class ApplicationModule_ProvidePushNotificationSetupHandlerFactory implements a {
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

  /**
   * The static form skips creating a factory instance.
   */
  public static PushNotificationSetupHandler providePushNotificationSetupHandler(
      ApplicationModule instance) {
    PushNotificationSetupHandler handler = instance.providePushNotificationSetupHandler();
    b.K(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
