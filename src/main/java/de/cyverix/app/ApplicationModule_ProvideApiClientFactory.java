/*
 * Hands out ApiClient instances by calling ApplicationModule.provideApiClient. Nothing is cached
 * here, so every get() builds a fresh OkHttpClient and Retrofit pair that shares only the module's
 * HTTP cache. A null result fails with NullPointerException.
 */
package de.cyverix.app;

import de.cyverix.app.common.ApiClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApiClientFactory implements Provider<ApiClient> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideApiClientFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return provideApiClient(module);
  }

  public static ApplicationModule_ProvideApiClientFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApiClientFactory(module);
  }

  public static ApiClient provideApiClient(ApplicationModule instance) {
    ApiClient client = instance.provideApiClient();
    Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
