/*
 * Dagger members injector that sets NewsRssFeedAsyncTask.apiClient from a Provider when the task
 * calls inject in its constructor. injectMembers asks the provider for an instance on each call,
 * and the static injectApiClient performs the field assignment itself.
 */
package de.cyverix.app.news.task.api;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsRssFeedAsyncTask_MembersInjector implements MembersInjector<NewsRssFeedAsyncTask> {
    public final Provider<ApiClient> apiClientProvider;

    public NewsRssFeedAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider) {
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<NewsRssFeedAsyncTask> create(Provider<ApiClient> apiClientProvider) {
        return new NewsRssFeedAsyncTask_MembersInjector(apiClientProvider);
    }

    @Override
    public void injectMembers(NewsRssFeedAsyncTask instance) {
        // The provider is queried on every injection, so whether tasks share one client depends on
        // how the provider's binding is scoped.
        injectApiClient(instance, this.apiClientProvider.get());
    }

    public static void injectApiClient(NewsRssFeedAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
