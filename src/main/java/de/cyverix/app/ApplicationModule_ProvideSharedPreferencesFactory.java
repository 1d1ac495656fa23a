package de.cyverix.app;

import android.content.SharedPreferences;

import i.d.a.c.k.h.b;

import m.a.a;

/**
 * get() returns the application's default SharedPreferences. Android hands back the same object
 * for the same file within a process.
 */
public final class ApplicationModule_ProvideSharedPreferencesFactory implements a {
  public final ApplicationModule module;

  public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module);
  }

  /**
   * The static form skips creating a factory instance.
   */
  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    SharedPreferences preferences = instance.provideSharedPreferences();
    b.K(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
