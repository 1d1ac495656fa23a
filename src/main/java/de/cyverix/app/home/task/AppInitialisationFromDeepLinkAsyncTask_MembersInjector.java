/*
 * Fills the public versionInfo, apiClient and gson fields of an
 * AppInitialisationFromDeepLinkAsyncTask from three providers. injectMembers queries each provider
 * on every call, in the order version info, API client, Gson. The static inject methods set one
 * field directly from a value.
 */
package de.cyverix.app.home.task;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.VersionInfo;

import javax.inject.Provider;

public final class AppInitialisationFromDeepLinkAsyncTask_MembersInjector
    implements MembersInjector<AppInitialisationFromDeepLinkAsyncTask> {
  public final Provider<VersionInfo> versionInfoProvider;

  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public AppInitialisationFromDeepLinkAsyncTask_MembersInjector(
      Provider<VersionInfo> versionInfoProvider, Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    this.versionInfoProvider = versionInfoProvider;
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Stores the providers only; none is queried until injectMembers is called.
   */
  public static MembersInjector<AppInitialisationFromDeepLinkAsyncTask> create(
      Provider<VersionInfo> versionInfoProvider, Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new AppInitialisationFromDeepLinkAsyncTask_MembersInjector(versionInfoProvider, apiClientProvider, gsonProvider);
  }

  public static void injectVersionInfo(AppInitialisationFromDeepLinkAsyncTask instance,
      VersionInfo versionInfo) {
    instance.versionInfo = versionInfo;
  }

  public static void injectApiClient(AppInitialisationFromDeepLinkAsyncTask instance,
      ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(AppInitialisationFromDeepLinkAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Each provider is asked for a value on every call, so the instances the target receives depend
   * on the providers' scoping.
   */
  @Override
  public void injectMembers(AppInitialisationFromDeepLinkAsyncTask instance) {
    injectVersionInfo(instance, versionInfoProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }
}
