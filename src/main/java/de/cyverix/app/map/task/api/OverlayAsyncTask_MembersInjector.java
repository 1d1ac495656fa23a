/*
 * Implements Dagger's MembersInjector for OverlayAsyncTask. It holds one provider each for
 * ApiClient and Gson. injectMembers draws an instance from each provider and assigns it to the
 * task's public fields, apiClient first and then gson. The static inject methods set a single
 * field directly.
 */
package de.cyverix.app.map.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

public final class OverlayAsyncTask_MembersInjector implements MembersInjector<OverlayAsyncTask> {
  public final javax.inject.Provider<ApiClient> apiClientProvider;

  public final javax.inject.Provider<Gson> gsonProvider;

  public OverlayAsyncTask_MembersInjector(
      javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<OverlayAsyncTask> create(
      javax.inject.Provider<ApiClient> apiClientProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new OverlayAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(OverlayAsyncTask instance) {
    // Each call to injectMembers asks the providers again, so whether the task gets a shared or a
    // new instance depends on how the providers are scoped.
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(OverlayAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(OverlayAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
