package de.cyverix.app.tracking.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import j.a;

/**
 * Fills gson and apiClient, the two fields GpsDataUploadAsyncTask reads in doInBackground.
 */
public final class GpsDataUploadAsyncTask_MembersInjector implements a<GpsDataUploadAsyncTask> {

    public final m.a.a<Gson> gsonProvider;
    public final m.a.a<ApiClient> apiClientProvider;

    public GpsDataUploadAsyncTask_MembersInjector(m.a.a<Gson> gsonProvider, m.a.a<ApiClient> apiClientProvider) {
        this.gsonProvider = gsonProvider;
        this.apiClientProvider = apiClientProvider;
    }

    public static a<GpsDataUploadAsyncTask> create(m.a.a<Gson> gsonProvider, m.a.a<ApiClient> apiClientProvider) {
        return new GpsDataUploadAsyncTask_MembersInjector(gsonProvider, apiClientProvider);
    }

    @Override
    public void injectMembers(GpsDataUploadAsyncTask instance) {
        // get() is called on both holders for every injected instance, not once per injector.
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
