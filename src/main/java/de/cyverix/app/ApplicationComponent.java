/*
 * Declares the objects the component can fill: activities, task executors, async tasks and the
 * push messaging service. Each inject method takes an object that already exists and sets its
 * injected members from ApplicationModule's bindings. It never creates the object itself. The
 * component must be built before the first call: BaseActivity.onCreate calls inject before it
 * touches pushNotificationSetupHandler. Only the listed types can be passed, or their subclasses
 * through the parent's overload.
 */
package de.cyverix.app;

import de.cyverix.app.common.AppConfigSharedPrefsImpl;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.task.api.GeoJsonAsyncTask;
import de.cyverix.app.common.task.api.I18nTaskExecutor;
import de.cyverix.app.common.task.api.MeetingTaskExecutor;
import de.cyverix.app.common.task.api.MeetingsAsyncTask;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.task.api.TracksAsyncTask;
import de.cyverix.app.favorites.FavoritesBaseActivity;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.favorites.FavoritesSearchActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.favorites.task.api.FavoritesSearchAsyncTask;
import de.cyverix.app.home.task.AppInitialisationAsyncTask;
import de.cyverix.app.home.task.AppInitialisationFromDeepLinkAsyncTask;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;
import de.cyverix.app.map.MapOverview;
import de.cyverix.app.map.task.api.OverlayAsyncTask;
import de.cyverix.app.map.task.api.OverlayCategoriesAsyncTask;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask;
import de.cyverix.app.push.MikaFirebaseMessagingService;
import de.cyverix.app.tracking.task.api.GpsDataUploadAsyncTask;
import de.cyverix.app.tracking.task.api.LoginAsyncTask;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The app-wide Dagger component over ApplicationModule; MikaApplication builds it in onCreate.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * Receives an ApiClient, the SharedPreferences and Gson, so it can fetch config remotely and
     * keep it locally.
     */
    void inject(AppConfigSharedPrefsImpl appConfigSharedPrefs);

    /**
     * BaseActivity.onCreate calls inject(this) where this has the static type BaseActivity, so
     * Java picks this overload for every subclass, MeetingBaseActivity included. The subclass
     * overloads run only when a caller holds the subclass type. Either way only the push handler
     * is set.
     */
    void inject(BaseActivity baseActivity);

    void inject(MeetingBaseActivity meetingBaseActivity);

    void inject(I18nTaskExecutor i18nTaskExecutor);

    void inject(MeetingTaskExecutor meetingTaskExecutor);

    void inject(MeetingsAsyncTask meetingsAsyncTask);

    void inject(TracksAsyncTask tracksAsyncTask);

    void inject(SplitsAsyncTask splitsAsyncTask);

    void inject(GeoJsonAsyncTask geoJsonAsyncTask);

    void inject(NewsRssFeedAsyncTask newsRssFeedAsyncTask);

    void inject(AppInitialisationAsyncTask appInitialisationAsyncTask);

    void inject(AppInitialisationFromDeepLinkAsyncTask appInitialisationFromDeepLinkAsyncTask);

    /**
     * Listed so MapOverview can be passed like the other types; the implementation sets no members
     * on it.
     */
    void inject(MapOverview mapOverview);

    void inject(OverlayAsyncTask overlayAsyncTask);

    void inject(OverlayCategoriesAsyncTask overlayCategoriesAsyncTask);

    /**
     * Gets the same push setup handler instance the activities get, so subscription state is
     * shared between the service and the screens.
     */
    void inject(MikaFirebaseMessagingService mikaFirebaseMessagingService);

    void inject(LoginAsyncTask loginAsyncTask);

    void inject(GpsDataUploadAsyncTask gpsDataUploadAsyncTask);

    void inject(FavoritesBaseActivity favoritesBaseActivity);

    void inject(FavoritesSearchActivity favoritesSearchActivity);

    void inject(FavoritesListActivity favoritesListActivity);

    void inject(FavoritesSearchBarActivity favoritesSearchBarActivity);

    void inject(FavoritesSearchAsyncTask favoritesSearchAsyncTask);

    void inject(LeaderAsyncTask leaderAsyncTask);

    void inject(AgeGroupAsyncTask ageGroupAsyncTask);

    void inject(EventSplitsAsyncTask eventSplitsAsyncTask);
}
