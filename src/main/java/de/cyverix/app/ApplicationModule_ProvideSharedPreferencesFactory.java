/*
 * Provides the app's default SharedPreferences by passing each get() to
 * ApplicationModule.provideSharedPreferences, which asks PreferenceManager for the application's
 * default file. The factory adds only the null check, which turns a null result into a
 * NullPointerException carrying the message shown.
 */
package de.cyverix.app;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Provider<SharedPreferences> {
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

  public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
    SharedPreferences preferences = instance.provideSharedPreferences();
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
    return preferences;
  }
}
