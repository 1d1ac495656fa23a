package de.cyverix.app.news.task.api;

import de.cyverix.app.common.ApiClient;

import j.a;

/**
 * Sets the apiClient field on an already constructed task. The provider is asked for a client on
 * every injectMembers call.
 */
public final class NewsRssFeedAsyncTask_MembersInjector implements a<NewsRssFeedAsyncTask> {
    public final m.a.a<ApiClient> apiClientProvider;

    public NewsRssFeedAsyncTask_MembersInjector(m.a.a<ApiClient> apiClientProvider) {
        this.apiClientProvider = apiClientProvider;
    }

    public static a<NewsRssFeedAsyncTask> create(m.a.a<ApiClient> apiClientProvider) {
        return new NewsRssFeedAsyncTask_MembersInjector(apiClientProvider);
    }

    @Override
    public void injectMembers(NewsRssFeedAsyncTask instance) {
        injectApiClient(instance, this.apiClientProvider.get());
    }

    public static void injectApiClient(NewsRssFeedAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
