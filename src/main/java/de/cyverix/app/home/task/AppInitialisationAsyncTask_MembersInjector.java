/*
 * Fills the public versionInfo, apiClient and gson fields of an AppInitialisationAsyncTask from
 * three providers. injectMembers calls get() on each provider every time it runs, in the order
 * version info, API client, Gson. The static inject methods let a single field be set without a
 * provider.
 */
package de.cyverix.app.home.task;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.VersionInfo;

import javax.inject.Provider;

public final class AppInitialisationAsyncTask_MembersInjector
    implements MembersInjector<AppInitialisationAsyncTask> {
  public final Provider<VersionInfo> versionInfoProvider;

  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public AppInitialisationAsyncTask_MembersInjector(Provider<VersionInfo> versionInfoProvider,
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.versionInfoProvider = versionInfoProvider;
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Only wraps the three providers; no provider is queried until injectMembers runs.
   */
  public static MembersInjector<AppInitialisationAsyncTask> create(
      Provider<VersionInfo> versionInfoProvider, Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new AppInitialisationAsyncTask_MembersInjector(versionInfoProvider, apiClientProvider, gsonProvider);
  }

  public static void injectVersionInfo(AppInitialisationAsyncTask instance,
      VersionInfo versionInfo) {
    instance.versionInfo = versionInfo;
  }

  public static void injectApiClient(AppInitialisationAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(AppInitialisationAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Each call asks the providers again, so whether instances are shared depends on how the
   * providers are scoped.
   */
  @Override
  public void injectMembers(AppInitialisationAsyncTask instance) {
    injectVersionInfo(instance, versionInfoProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }
}
