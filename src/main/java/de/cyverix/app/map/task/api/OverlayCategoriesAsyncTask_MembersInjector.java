/*
 * Implements Dagger's MembersInjector for OverlayCategoriesAsyncTask, mirroring the injector for
 * OverlayAsyncTask. It keeps one provider for ApiClient and one for Gson. injectMembers fetches an
 * instance from each and writes it into the task's public fields, apiClient before gson. The
 * static helpers set one field at a time for callers that already have the instance.
 */
package de.cyverix.app.map.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

public final class OverlayCategoriesAsyncTask_MembersInjector
    implements MembersInjector<OverlayCategoriesAsyncTask> {
  public final javax.inject.Provider<ApiClient> apiClientProvider;

  public final javax.inject.Provider<Gson> gsonProvider;

  public OverlayCategoriesAsyncTask_MembersInjector(
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<OverlayCategoriesAsyncTask> create(
      javax.inject.Provider<ApiClient> apiClientProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    return new OverlayCategoriesAsyncTask_MembersInjector(
        apiClientProvider,gsonProvider);
  }

  @Override
  public void injectMembers(OverlayCategoriesAsyncTask instance) {
    // Each call asks the providers again, so the instance the task receives depends on how each
    // provider is scoped.
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(
      OverlayCategoriesAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(OverlayCategoriesAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
