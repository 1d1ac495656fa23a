/*
 * Fills the two injected fields of EventSplitsAsyncTask from its providers. injectMembers gets a
 * value from each provider per instance and assigns apiClient, then gson. The static inject
 * methods let one field be set on its own, and create builds an injector from the two providers.
 */
package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import dagger.MembersInjector;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

public final class EventSplitsAsyncTask_MembersInjector implements MembersInjector<EventSplitsAsyncTask> {
    public final Provider<ApiClient> apiClientProvider;

    public final Provider<Gson> gsonProvider;

    public EventSplitsAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        this.apiClientProvider = apiClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<EventSplitsAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        return new EventSplitsAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
    }

    public static void injectApiClient(EventSplitsAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectGson(EventSplitsAsyncTask instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * Runs when the task constructor calls the component's inject, before any background work uses
     * apiClient or gson.
     */
    public void injectMembers(EventSplitsAsyncTask instance) {
        injectApiClient(instance, this.apiClientProvider.get());
        injectGson(instance, this.gsonProvider.get());
    }
}
