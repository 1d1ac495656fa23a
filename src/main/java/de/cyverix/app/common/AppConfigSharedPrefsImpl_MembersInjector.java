/*
 * Fills the public fields of AppConfigSharedPrefsImpl from Dagger providers, following Dagger's
 * MembersInjector contract; create builds it from the three providers, and injectMembers assigns
 * all three fields at once.
 */
package de.cyverix.app.common;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppConfigSharedPrefsImpl_MembersInjector
        implements MembersInjector<AppConfigSharedPrefsImpl> {
    /**
     * The providers are held unresolved until injectMembers runs.
     */
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<SharedPreferences> sharedPrefsProvider;
    public final Provider<Gson> gsonProvider;

    public AppConfigSharedPrefsImpl_MembersInjector(Provider<ApiClient> apiClientProvider,
            Provider<SharedPreferences> sharedPrefsProvider,
            Provider<Gson> gsonProvider) {

        this.apiClientProvider = apiClientProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<AppConfigSharedPrefsImpl> create(
            Provider<ApiClient> apiClientProvider, Provider<SharedPreferences> sharedPrefsProvider,
            Provider<Gson> gsonProvider) {
        return new AppConfigSharedPrefsImpl_MembersInjector(
                apiClientProvider, sharedPrefsProvider, gsonProvider);
    }

    @Override
    public void injectMembers(AppConfigSharedPrefsImpl instance) {

        // Each call asks every provider again, so whether instances are shared between injected
        // objects depends on the providers' scopes.
        instance.apiClient = apiClientProvider.get();
        instance.sharedPrefs = sharedPrefsProvider.get();
        instance.gson = gsonProvider.get();
    }

    /**
     * These static helpers set one field each and use no provider.
     */
    public static void injectApiClient(
            AppConfigSharedPrefsImpl instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectSharedPrefs(
            AppConfigSharedPrefsImpl instance, SharedPreferences sharedPrefs) {
        instance.sharedPrefs = sharedPrefs;
    }

    public static void injectGson(AppConfigSharedPrefsImpl instance,
            Gson gson) {
        instance.gson = gson;
    }
}
