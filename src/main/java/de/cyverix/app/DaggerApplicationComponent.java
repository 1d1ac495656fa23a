/*
 * Fills the injected fields of activities, tasks and the messaging service from ApplicationModule.
 * The builder takes the module, and the constructor wires four cached providers to it. Each public
 * inject method hands the object to a private helper, which calls the matching members injector
 * once per field. Cached values come from the providers. An ApiClient is requested from the module
 * on every call. As a result, the Gson, SharedPreferences, VersionInfo and push handler objects
 * are shared by everything this component fills, but no two injected objects hold the same
 * ApiClient.
 */
package de.cyverix.app;

import android.content.SharedPreferences;

import app.provider.ScopedProvider;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import de.cyverix.app.common.AppConfigSharedPrefsImpl;
import de.cyverix.app.common.AppConfigSharedPrefsImpl_MembersInjector;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.BaseActivity_MembersInjector;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.VersionInfo;
import de.cyverix.app.common.task.api.GeoJsonAsyncTask;
import de.cyverix.app.common.task.api.GeoJsonAsyncTask_MembersInjector;
import de.cyverix.app.common.task.api.I18nTaskExecutor;
import de.cyverix.app.common.task.api.I18nTaskExecutor_MembersInjector;
import de.cyverix.app.common.task.api.MeetingTaskExecutor;
import de.cyverix.app.common.task.api.MeetingTaskExecutor_MembersInjector;
import de.cyverix.app.common.task.api.MeetingsAsyncTask;
import de.cyverix.app.common.task.api.MeetingsAsyncTask_MembersInjector;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.task.api.SplitsAsyncTask_MembersInjector;
import de.cyverix.app.common.task.api.TracksAsyncTask;
import de.cyverix.app.common.task.api.TracksAsyncTask_MembersInjector;
import de.cyverix.app.favorites.FavoritesBaseActivity;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.favorites.FavoritesSearchActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.favorites.task.api.FavoritesSearchAsyncTask;
import de.cyverix.app.favorites.task.api.FavoritesSearchAsyncTask_MembersInjector;
import de.cyverix.app.home.task.AppInitialisationAsyncTask;
import de.cyverix.app.home.task.AppInitialisationAsyncTask_MembersInjector;
import de.cyverix.app.home.task.AppInitialisationFromDeepLinkAsyncTask;
import de.cyverix.app.home.task.AppInitialisationFromDeepLinkAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask_MembersInjector;
import de.cyverix.app.map.MapOverview;
import de.cyverix.app.map.task.api.OverlayAsyncTask;
import de.cyverix.app.map.task.api.OverlayAsyncTask_MembersInjector;
import de.cyverix.app.map.task.api.OverlayCategoriesAsyncTask;
import de.cyverix.app.map.task.api.OverlayCategoriesAsyncTask_MembersInjector;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask_MembersInjector;
import de.cyverix.app.push.MikaFirebaseMessagingService;
import de.cyverix.app.push.MikaFirebaseMessagingService_MembersInjector;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.tracking.task.api.GpsDataUploadAsyncTask;
import de.cyverix.app.tracking.task.api.GpsDataUploadAsyncTask_MembersInjector;
import de.cyverix.app.tracking.task.api.LoginAsyncTask;
import de.cyverix.app.tracking.task.api.LoginAsyncTask_MembersInjector;

import javax.inject.Provider;

/**
 * ApplicationComponent as Dagger 2.22 generates it. Gson, SharedPreferences, VersionInfo and the
 * push setup handler are component singletons (ScopedProvider). ApiClient is unscoped: each
 * injection builds a new client through the module, all of them sharing the module's HTTP cache.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Kept because ApiClient has no cached provider; every helper that injects an ApiClient passes
   * this module to the factory's static method.
   */
  private final ApplicationModule applicationModule;

  /**
   * These four providers are assigned once, in initialize, from the constructor. So they are set
   * before any inject method can run, and each get() on them returns this component's single
   * instance.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<VersionInfo> provideVersionInfoProvider;

  private Provider<PushNotificationSetupHandler> providePushNotificationSetupHandlerProvider;

  /**
   * Private, so Builder.build is the only way in, and it has already checked the module.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam) {
    this.applicationModule = applicationModuleParam;
    initialize(applicationModuleParam);
  }

  /**
   * Usage is builder().applicationModule(module).build(); build fails if the module step is
   * skipped.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationModule applicationModuleParam) {
    // All four factories are bound to the same module instance, so every provider's first get()
    // runs a method of the module passed to the builder.
    this.provideGsonProvider = ScopedProvider.of(ApplicationModule_ProvideGsonFactory.create(applicationModuleParam));
    this.provideSharedPreferencesProvider = ScopedProvider.of(ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam));
    this.provideVersionInfoProvider = ScopedProvider.of(ApplicationModule_ProvideVersionInfoFactory.create(applicationModuleParam));
    this.providePushNotificationSetupHandlerProvider = ScopedProvider.of(ApplicationModule_ProvidePushNotificationSetupHandlerFactory.create(applicationModuleParam));
  }

  /**
   * Each public inject method delegates to a private helper that returns the instance. The return
   * value is dropped here. Which overload runs depends on the caller's static type.
   */
  @Override
  public void inject(AppConfigSharedPrefsImpl appConfigSharedPrefs) {
    injectAppConfigSharedPrefsImpl(appConfigSharedPrefs);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Uses BaseActivity's members injector, so the only field set is the push handler that
   * MeetingBaseActivity inherits from BaseActivity.
   */
  @Override
  public void inject(MeetingBaseActivity meetingBaseActivity) {
    injectMeetingBaseActivity(meetingBaseActivity);
  }

  @Override
  public void inject(I18nTaskExecutor i18nTaskExecutor) {
    injectI18nTaskExecutor(i18nTaskExecutor);
  }

  @Override
  public void inject(MeetingTaskExecutor meetingTaskExecutor) {
    injectMeetingTaskExecutor(meetingTaskExecutor);
  }

  @Override
  public void inject(MeetingsAsyncTask meetingsAsyncTask) {
    injectMeetingsAsyncTask(meetingsAsyncTask);
  }

  @Override
  public void inject(TracksAsyncTask tracksAsyncTask) {
    injectTracksAsyncTask(tracksAsyncTask);
  }

  @Override
  public void inject(SplitsAsyncTask splitsAsyncTask) {
    injectSplitsAsyncTask(splitsAsyncTask);
  }

  @Override
  public void inject(GeoJsonAsyncTask geoJsonAsyncTask) {
    injectGeoJsonAsyncTask(geoJsonAsyncTask);
  }

  @Override
  public void inject(NewsRssFeedAsyncTask newsRssFeedAsyncTask) {
    injectNewsRssFeedAsyncTask(newsRssFeedAsyncTask);
  }

  @Override
  public void inject(AppInitialisationAsyncTask appInitialisationAsyncTask) {
    injectAppInitialisationAsyncTask(appInitialisationAsyncTask);
  }

  /**
   * Gets the same three members as AppInitialisationAsyncTask: VersionInfo, a new ApiClient and
   * Gson.
   */
  @Override
  public void inject(
      AppInitialisationFromDeepLinkAsyncTask appInitialisationFromDeepLinkAsyncTask) {
    injectAppInitialisationFromDeepLinkAsyncTask(appInitialisationFromDeepLinkAsyncTask);
  }

  @Override
  public void inject(MapOverview mapOverview) {}

  @Override
  public void inject(OverlayAsyncTask overlayAsyncTask) {
    injectOverlayAsyncTask(overlayAsyncTask);
  }

  @Override
  public void inject(OverlayCategoriesAsyncTask overlayCategoriesAsyncTask) {
    injectOverlayCategoriesAsyncTask(overlayCategoriesAsyncTask);
  }

  @Override
  public void inject(MikaFirebaseMessagingService mikaFirebaseMessagingService) {
    injectMikaFirebaseMessagingService(mikaFirebaseMessagingService);
  }

  @Override
  public void inject(LoginAsyncTask loginAsyncTask) {
    injectLoginAsyncTask(loginAsyncTask);
  }

  @Override
  public void inject(GpsDataUploadAsyncTask gpsDataUploadAsyncTask) {
    injectGpsDataUploadAsyncTask(gpsDataUploadAsyncTask);
  }

  @Override
  public void inject(FavoritesBaseActivity favoritesBaseActivity) {
    injectFavoritesBaseActivity(favoritesBaseActivity);
  }

  @Override
  public void inject(FavoritesSearchActivity favoritesSearchActivity) {
    injectFavoritesSearchActivity(favoritesSearchActivity);
  }

  @Override
  public void inject(FavoritesListActivity favoritesListActivity) {
    injectFavoritesListActivity(favoritesListActivity);
  }

  @Override
  public void inject(FavoritesSearchBarActivity favoritesSearchBarActivity) {
    injectFavoritesSearchBarActivity(favoritesSearchBarActivity);
  }

  @Override
  public void inject(FavoritesSearchAsyncTask favoritesSearchAsyncTask) {
    injectFavoritesSearchAsyncTask(favoritesSearchAsyncTask);
  }

  @Override
  public void inject(LeaderAsyncTask leaderAsyncTask) {
    injectLeaderAsyncTask(leaderAsyncTask);
  }

  @Override
  public void inject(AgeGroupAsyncTask ageGroupAsyncTask) {
    injectAgeGroupAsyncTask(ageGroupAsyncTask);
  }

  @Override
  public void inject(EventSplitsAsyncTask eventSplitsAsyncTask) {
    injectEventSplitsAsyncTask(eventSplitsAsyncTask);
  }

  /**
   * Calls the ApiClient factory directly, so each call builds a fresh client. Injecting the same
   * instance twice replaces its ApiClient with a second new one, while SharedPreferences and Gson
   * stay the identical objects.
   */
  private AppConfigSharedPrefsImpl injectAppConfigSharedPrefsImpl(
      AppConfigSharedPrefsImpl instance) {
    AppConfigSharedPrefsImpl_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    AppConfigSharedPrefsImpl_MembersInjector.injectSharedPrefs(
        instance, provideSharedPreferencesProvider.get());
    AppConfigSharedPrefsImpl_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The handler comes from a cached provider, so every activity and the messaging service hold the
   * very same object. A subscription change made through one screen is seen by all of them.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  private MeetingBaseActivity injectMeetingBaseActivity(MeetingBaseActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  /**
   * Example: injecting an I18nTaskExecutor and a MeetingTaskExecutor leaves two distinct ApiClient
   * objects but one shared Gson between them.
   */
  private I18nTaskExecutor injectI18nTaskExecutor(I18nTaskExecutor instance) {
    I18nTaskExecutor_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    I18nTaskExecutor_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private MeetingTaskExecutor injectMeetingTaskExecutor(MeetingTaskExecutor instance) {
    MeetingTaskExecutor_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    MeetingTaskExecutor_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * Each async task object gets its own ApiClient. Injecting a new MeetingsAsyncTask per run
   * therefore builds a new client per run, with the single Gson reused.
   */
  private MeetingsAsyncTask injectMeetingsAsyncTask(MeetingsAsyncTask instance) {
    MeetingsAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    MeetingsAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private TracksAsyncTask injectTracksAsyncTask(TracksAsyncTask instance) {
    TracksAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    TracksAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private SplitsAsyncTask injectSplitsAsyncTask(SplitsAsyncTask instance) {
    SplitsAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    SplitsAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private GeoJsonAsyncTask injectGeoJsonAsyncTask(GeoJsonAsyncTask instance) {
    GeoJsonAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    GeoJsonAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The news feed task is the one task here that receives only an ApiClient, without Gson.
   */
  private NewsRssFeedAsyncTask injectNewsRssFeedAsyncTask(NewsRssFeedAsyncTask instance) {
    NewsRssFeedAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    return instance;
  }

  /**
   * Three members: the cached VersionInfo, a fresh ApiClient and the cached Gson.
   */
  private AppInitialisationAsyncTask injectAppInitialisationAsyncTask(
      AppInitialisationAsyncTask instance) {
    AppInitialisationAsyncTask_MembersInjector.injectVersionInfo(
        instance, provideVersionInfoProvider.get());
    AppInitialisationAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    AppInitialisationAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private AppInitialisationFromDeepLinkAsyncTask injectAppInitialisationFromDeepLinkAsyncTask(
      AppInitialisationFromDeepLinkAsyncTask instance) {
    AppInitialisationFromDeepLinkAsyncTask_MembersInjector.injectVersionInfo(
        instance, provideVersionInfoProvider.get());
    AppInitialisationFromDeepLinkAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    AppInitialisationFromDeepLinkAsyncTask_MembersInjector.injectGson(
        instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The two map overlay tasks are filled the same way: a new ApiClient each and the shared Gson.
   */
  private OverlayAsyncTask injectOverlayAsyncTask(OverlayAsyncTask instance) {
    OverlayAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    OverlayAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private OverlayCategoriesAsyncTask injectOverlayCategoriesAsyncTask(
      OverlayCategoriesAsyncTask instance) {
    OverlayCategoriesAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    OverlayCategoriesAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The messaging service receives only the push setup handler, the same instance the activities
   * hold.
   */
  private MikaFirebaseMessagingService injectMikaFirebaseMessagingService(
      MikaFirebaseMessagingService instance) {
    MikaFirebaseMessagingService_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  /**
   * The login task gets a fresh ApiClient and the shared Gson.
   */
  private LoginAsyncTask injectLoginAsyncTask(LoginAsyncTask instance) {
    LoginAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    LoginAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * Here Gson is set before the ApiClient; like the other tasks, it ends up with the shared Gson
   * and its own new client.
   */
  private GpsDataUploadAsyncTask injectGpsDataUploadAsyncTask(GpsDataUploadAsyncTask instance) {
    GpsDataUploadAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    GpsDataUploadAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    return instance;
  }

  /**
   * The favourites screens reuse BaseActivity's members injector, exactly as MeetingBaseActivity
   * does; only the inherited push handler is set.
   */
  private FavoritesBaseActivity injectFavoritesBaseActivity(FavoritesBaseActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  private FavoritesSearchActivity injectFavoritesSearchActivity(
      FavoritesSearchActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  private FavoritesListActivity injectFavoritesListActivity(FavoritesListActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  private FavoritesSearchBarActivity injectFavoritesSearchBarActivity(
      FavoritesSearchBarActivity instance) {
    BaseActivity_MembersInjector.injectPushNotificationSetupHandler(
        instance, providePushNotificationSetupHandlerProvider.get());
    return instance;
  }

  /**
   * The favourites search task gets a fresh ApiClient and the shared Gson.
   */
  private FavoritesSearchAsyncTask injectFavoritesSearchAsyncTask(
      FavoritesSearchAsyncTask instance) {
    FavoritesSearchAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    FavoritesSearchAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * The three leaderboard tasks below are filled identically: a new ApiClient per call plus the
   * shared Gson.
   */
  private LeaderAsyncTask injectLeaderAsyncTask(LeaderAsyncTask instance) {
    LeaderAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    LeaderAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private AgeGroupAsyncTask injectAgeGroupAsyncTask(AgeGroupAsyncTask instance) {
    AgeGroupAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    AgeGroupAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  private EventSplitsAsyncTask injectEventSplitsAsyncTask(EventSplitsAsyncTask instance) {
    EventSplitsAsyncTask_MembersInjector.injectApiClient(
        instance, ApplicationModule_ProvideApiClientFactory.provideApiClient(applicationModule));
    EventSplitsAsyncTask_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  /**
   * Each build creates a separate component with its own cached providers. Building twice from one
   * module yields two Gson and two push handler instances, not one.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * checkNotNull throws NullPointerException at once on a null module, before build is reached.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationModule was never set,
     * so a component without a module cannot exist.
     */
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
