/*
 * Exposes the module's HTTP cache through Provider. Repeated get() calls return the same Cache:
 * the 10 MiB one made in the module constructor, which the API clients also use. A null cache
 * raises NullPointerException with the check's message.
 */
package de.cyverix.app;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApplicationModule_ProvideHttpCacheFactory implements Provider<Cache> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideHttpCacheFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideHttpCache(module);
  }

  public static ApplicationModule_ProvideHttpCacheFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHttpCacheFactory(module);
  }

  public static Cache provideHttpCache(ApplicationModule instance) {
    Cache cache = instance.provideHttpCache();
    Preconditions.checkNotNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
