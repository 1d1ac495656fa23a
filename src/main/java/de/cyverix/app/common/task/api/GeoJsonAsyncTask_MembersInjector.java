/*
 * Fills a GeoJsonAsyncTask's apiClient and gson fields from two Providers held since construction.
 * injectMembers asks each provider once per call and assigns the values through the static
 * helpers, apiClient first. The helpers can also be called directly with ready values, and create
 * is a factory that only wraps the constructor.
 */
package de.cyverix.app.common.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class GeoJsonAsyncTask_MembersInjector implements MembersInjector<GeoJsonAsyncTask> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public GeoJsonAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<GeoJsonAsyncTask> create(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new GeoJsonAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(GeoJsonAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(GeoJsonAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(GeoJsonAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
