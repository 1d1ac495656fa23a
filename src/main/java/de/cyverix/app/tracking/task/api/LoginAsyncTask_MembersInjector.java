/*
 * Sets a login task's apiClient and gson fields from two providers. injectMembers calls each
 * provider once and assigns the values directly, and each static helper sets one field. Both
 * fields must be set before doInBackground uses them.
 */
package de.cyverix.app.tracking.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAsyncTask_MembersInjector implements MembersInjector<LoginAsyncTask> {

    public final Provider<ApiClient> apiClientProvider;
    public final Provider<Gson> gsonProvider;

    public LoginAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        this.apiClientProvider = apiClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static MembersInjector<LoginAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
        return new LoginAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
    }

    @Override
    public void injectMembers(LoginAsyncTask instance) {
        // apiClient is assigned first, then gson, the reverse of the GPS upload injector's order.
        injectApiClient(instance, apiClientProvider.get());
        injectGson(instance, gsonProvider.get());
    }

    public static void injectApiClient(LoginAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }

    public static void injectGson(LoginAsyncTask instance, Gson gson) {
        instance.gson = gson;
    }
}
