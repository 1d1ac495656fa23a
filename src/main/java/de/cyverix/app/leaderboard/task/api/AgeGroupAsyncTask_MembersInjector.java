/*
 * Fills the two injected fields of AgeGroupAsyncTask from its providers. injectMembers asks each
 * provider for a value on every call and assigns apiClient first, then gson. The static inject
 * methods set a single field directly, and create wraps both providers in a new injector.
 */
package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class AgeGroupAsyncTask_MembersInjector implements MembersInjector<AgeGroupAsyncTask> {
    public final Provider<ApiClient> apiClientProvider;

    public final Provider<Gson> gsonProvider;

    public AgeGroupAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        this.apiClientProvider = apiClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<AgeGroupAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        return new AgeGroupAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
    }

    public static void injectApiClient(AgeGroupAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectGson(AgeGroupAsyncTask instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Called through the component's inject from the task constructor, so both fields are set
     * before doInBackground reads them.
     */
    public void injectMembers(AgeGroupAsyncTask instance) {
        injectApiClient(instance, this.apiClientProvider.get());
        injectGson(instance, this.gsonProvider.get());
    }
}
