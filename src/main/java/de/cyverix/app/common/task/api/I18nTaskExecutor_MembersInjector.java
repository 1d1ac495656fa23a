/*
 * Sets the apiClient and gson fields of an I18nTaskExecutor. injectMembers pulls one value from
 * each of the two Providers given at construction and assigns them, apiClient first, through
 * static helpers. Callers holding ready instances can use those helpers directly. create only
 * wraps the constructor.
 */
package de.cyverix.app.common.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class I18nTaskExecutor_MembersInjector implements MembersInjector<I18nTaskExecutor> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public I18nTaskExecutor_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<I18nTaskExecutor> create(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new I18nTaskExecutor_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(I18nTaskExecutor instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(I18nTaskExecutor instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(I18nTaskExecutor instance, Gson gson) {
    instance.gson = gson;
  }
}
