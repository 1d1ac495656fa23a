/*
 * Dagger members injector that fills the apiClient and gson fields of a TracksAsyncTask.
 * injectMembers asks each provider for a value on every call, apiClient first and then gson, and
 * writes each straight into its public field. The static inject methods set a single field from a
 * value already in hand.
 */
package de.cyverix.app.common.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class TracksAsyncTask_MembersInjector implements MembersInjector<TracksAsyncTask> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public TracksAsyncTask_MembersInjector(
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<TracksAsyncTask> create(
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    return new TracksAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(TracksAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(TracksAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(TracksAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
