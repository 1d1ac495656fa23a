/*
 * Injects apiClient and gson into a MeetingsAsyncTask. injectMembers draws one value from each
 * Provider kept since construction and writes it through the matching static helper, apiClient
 * first. Those helpers can take already built values directly, and create only forwards to the
 * constructor.
 */
package de.cyverix.app.common.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class MeetingsAsyncTask_MembersInjector
    implements MembersInjector<MeetingsAsyncTask> {
  public final Provider<ApiClient> apiClientProvider;

  public final Provider<Gson> gsonProvider;

  public MeetingsAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider,
      Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MeetingsAsyncTask> create(
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    return new MeetingsAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MeetingsAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(MeetingsAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(MeetingsAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
