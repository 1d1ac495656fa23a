/*
 * Supplies AppConfig through Provider by passing each get() to ApplicationModule.provideAppConfig,
 * which builds a new shared-preferences-backed config per call. The static method can be called
 * without a factory object, and it throws NullPointerException with the given message if the
 * module returns null.
 */
package de.cyverix.app;

import de.cyverix.app.common.AppConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppConfigFactory implements Provider<AppConfig> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideAppConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppConfig get() {
    return provideAppConfig(module);
  }

  public static ApplicationModule_ProvideAppConfigFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppConfigFactory(module);
  }

  public static AppConfig provideAppConfig(ApplicationModule instance) {
    AppConfig config = instance.provideAppConfig();
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
