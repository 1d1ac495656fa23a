/*
 * Supplies VersionInfo through Provider by calling ApplicationModule.provideVersionInfo. Each
 * get() yields a new lambda, but every one reports the same string: the User-Agent value the
 * module worked out once at construction, or "" if the package lookup failed.
 */
package de.cyverix.app;

import de.cyverix.app.common.VersionInfo;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVersionInfoFactory implements Provider<VersionInfo> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideVersionInfoFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VersionInfo get() {
    return provideVersionInfo(module);
  }

  public static ApplicationModule_ProvideVersionInfoFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideVersionInfoFactory(module);
  }

  public static VersionInfo provideVersionInfo(ApplicationModule instance) {
    VersionInfo info = instance.provideVersionInfo();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable @Provides method");
    return info;
  }
}
