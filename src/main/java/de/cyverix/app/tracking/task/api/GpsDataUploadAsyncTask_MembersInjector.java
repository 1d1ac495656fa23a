/*
 * Fills the two injectable fields of a GPS upload task from its providers. injectMembers takes one
 * value from each provider per call and assigns it directly to the task's public gson and
 * apiClient fields. The static inject methods let a single field be set on its own.
 */
package de.cyverix.app.tracking.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsDataUploadAsyncTask_MembersInjector implements MembersInjector<GpsDataUploadAsyncTask> {

    public final Provider<Gson> gsonProvider;
    public final Provider<ApiClient> apiClientProvider;

    public GpsDataUploadAsyncTask_MembersInjector(Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider) {
        this.gsonProvider = gsonProvider;
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<GpsDataUploadAsyncTask> create(Provider<Gson> gsonProvider, Provider<ApiClient> apiClientProvider) {
        return new GpsDataUploadAsyncTask_MembersInjector(gsonProvider, apiClientProvider);
    }

    @Override
    public void injectMembers(GpsDataUploadAsyncTask instance) {
        // Each provider's get is called once per injected task, gson first and then apiClient.
        injectGson(instance, gsonProvider.get());
        injectApiClient(instance, apiClientProvider.get());
    }

    public static void injectGson(GpsDataUploadAsyncTask instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApiClient(GpsDataUploadAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
