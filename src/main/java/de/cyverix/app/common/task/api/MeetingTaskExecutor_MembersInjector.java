/*
 * Assigns a MeetingTaskExecutor's apiClient and gson fields. Both come from the Providers stored
 * at construction, each read once per injectMembers call, apiClient before gson. The static inject
 * helpers do the field writes and also accept values directly. create is a plain factory over the
 * constructor.
 */
package de.cyverix.app.common.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class MeetingTaskExecutor_MembersInjector implements MembersInjector<MeetingTaskExecutor> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public MeetingTaskExecutor_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MeetingTaskExecutor> create(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    return new MeetingTaskExecutor_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MeetingTaskExecutor instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(MeetingTaskExecutor instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(MeetingTaskExecutor instance, Gson gson) {
    instance.gson = gson;
  }
}
