/*
 * Builds the objects the rest of the app is given: the HTTP cache, Gson, a Retrofit ApiClient,
 * config, preferences, version info and push setup. The constructor works out the User-Agent and
 * Authorization header values once and installs the global Picasso instance. The provide methods
 * then reuse those fields. provideApiClient ties the pieces together: its interceptor stamps each
 * request with the stored headers, and its converter comes from provideGson. The cache and the
 * application are the same object on every call, while ApiClient, Gson, AppConfig and the push
 * handler are new per call.
 */
package de.cyverix.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.AppConfig;
import de.cyverix.app.common.AppConfigSharedPrefsImpl;
import de.cyverix.app.common.VersionInfo;
import de.cyverix.app.common.util.DateTimeTypeConverter;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.push.PushNotificationSetupHandlerImpl;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationModule {
    public final MikaApplication application;

    // Values used by the API interceptor, computed once in the constructor
    public final String userAgent;
    public final String apiKey;
    public final String baseURL;
    public final String authorizationHeader;
    /**
     * One response cache of 10 * 1024 * 1024 = 10485760 bytes in the app's cache directory, shared
     * by every client that provideApiClient builds.
     */
    public final Cache httpCache;

    /**
     * apiKey must be assigned before getAuthorizationHeader runs, because that method reads the
     * field; in the other order the header would encode the text "null" as the key.
     */
    public ApplicationModule(MikaApplication application) {
        this.application = application;
        this.httpCache = new Cache(this.application.getCacheDir(), 10 * 1024 * 1024);

        apiKey = this.application.getApiKey();
        baseURL = this.application.getBaseURL();
        userAgent = getUserAgentHeader();
        authorizationHeader = getAuthorizationHeader();

        initPicasso();
    }

    /**
     * With apiKey "k" the text is "apiVersion=1;apiKey=k;:", since the two empty arguments leave
     * an empty pair after the last semicolon. The result is "Basic " plus that text in Base64, and
     * NO_WRAP keeps it on one header line.
     */
    private String getAuthorizationHeader() {
        String authData = String.format(Locale.US, "apiVersion=%d;apiKey=%s;%s:%s", 1, apiKey, "", "");
        return "Basic " + Base64.encodeToString(authData.getBytes(), Base64.NO_WRAP);
    }

    /**
     * If the package lookup fails, the error is logged and the empty string is kept, so both the
     * header and VersionInfo then carry "".
     */
    private String getUserAgentHeader() {
        PackageManager packageManager = application.getPackageManager();
        String userAgent = "";

        try {
            PackageInfo info = packageManager.getPackageInfo(application.getPackageName(), 0);
            userAgent = info.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            String error = exception.getMessage();
            Log.e("ACME-PRL-527", error);
        }

        String message = String.format(Locale.US, "Using HTTP User-Agent: '%s'", userAgent);
        Log.v("ACME-PRL-527", message);

        return userAgent;
    }

    private void initPicasso() {
        OkHttp3Downloader downloader = new OkHttp3Downloader(application);
        Picasso picasso = new Picasso.Builder(application)
                .downloader(downloader)
                .build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists.
        // This module must therefore be built once per process, before any code makes Picasso
        // create its default instance.
        Picasso.setSingletonInstance(picasso);
    }

    public Gson provideGson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    public ApiClient provideApiClient() {
        // Added with addInterceptor, so it runs once per call ahead of OkHttp's cache; the log
        // line and analytics event are recorded even when httpCache answers the request.
        final Interceptor decoratedInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();

                // addHeader appends rather than replaces, so a request that already sets one of
                // these headers sends both values.
                final Request originalRequest = request.newBuilder()
                        .addHeader("User-Agent", userAgent)
                        .addHeader("Authorization", authorizationHeader)
                        .addHeader("Content-Type", "application/json")
                        .build();

                HttpUrl httpUrl = originalRequest.url();

                String method = originalRequest.method();
                String logMessage = String.format("API Call [%s]: %s", method, httpUrl.toString());
                Log.d("ACME-PRL-527", logMessage);

                // When analytics is on, each call sends an event with category Action, action API
                // Call and the full URL as label, before the request proceeds.
                if (application.getUseGA()) {
                    Tracker defaultTracker = application.getDefaultTracker();

                    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "Action");
                    builder.set("&ea", "API Call");
                    builder.set("&el", httpUrl.toString());

                    defaultTracker.send(builder.build());
                }

                return chain.proceed(originalRequest);
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(decoratedInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(httpCache)
                .build();

        // Retrofit throws IllegalArgumentException when the base URL path does not end in "/", so
        // the configured value needs a trailing slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .client(client)
                .build();

        return retrofit.create(ApiClient.class);
    }

    public Cache provideHttpCache() {
        return httpCache;
    }

    public Application provideApplication() {
        return application;
    }

    public AppConfig provideAppConfig() {
        return new AppConfigSharedPrefsImpl(application);
    }

    public VersionInfo provideVersionInfo() {
        // Reports the app's version name, which is also sent as the HTTP 'User-Agent' header
        final VersionInfo versionInfo = () -> userAgent;

        return versionInfo;
    }

    public PushNotificationSetupHandler providePushNotificationSetupHandler() {
        return new PushNotificationSetupHandlerImpl(application);
    }

    public SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
