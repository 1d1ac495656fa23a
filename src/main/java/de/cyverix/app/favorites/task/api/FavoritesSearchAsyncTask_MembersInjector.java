/*
 * Fills the apiClient and gson fields of a FavoritesSearchAsyncTask from two providers.
 * injectMembers asks each provider once per call and writes the values straight into the task's
 * public fields; the static inject methods set one field alone, and create is a factory equal to
 * the constructor.
 */
package de.cyverix.app.favorites.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesSearchAsyncTask_MembersInjector implements MembersInjector<FavoritesSearchAsyncTask> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public FavoritesSearchAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FavoritesSearchAsyncTask> create(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new FavoritesSearchAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FavoritesSearchAsyncTask instance) {
    // A fresh get per injected task, so whether tasks share one ApiClient or Gson depends on the
    // providers.
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(FavoritesSearchAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(FavoritesSearchAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
