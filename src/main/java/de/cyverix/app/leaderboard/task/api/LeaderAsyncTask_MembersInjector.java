/*
 * Fills the two injected fields of LeaderAsyncTask from its providers. injectMembers takes a value
 * from each provider for every instance and assigns apiClient, then gson. The static inject
 * methods set one field directly, and create builds an injector from the two providers.
 */
package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class LeaderAsyncTask_MembersInjector implements MembersInjector<LeaderAsyncTask> {
    public final Provider<ApiClient> apiClientProvider;

    public final Provider<Gson> gsonProvider;

    public LeaderAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        this.apiClientProvider = apiClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LeaderAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        return new LeaderAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
    }

    public static void injectApiClient(LeaderAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectGson(LeaderAsyncTask instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Runs inside the task constructor through the component's inject, so both fields are set
     * before execute is called.
     */
    public void injectMembers(LeaderAsyncTask instance) {
        injectApiClient(instance, this.apiClientProvider.get());
        injectGson(instance, this.gsonProvider.get());
    }
}
