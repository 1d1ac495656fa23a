package de.cyverix.app.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.R;
import de.cyverix.app.databinding.NavigationDrawerBinding;
import de.cyverix.app.common.dom.Global;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.common.dom.ScreenSettings;
import de.cyverix.app.common.storage.api.SettingsStorage;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.meetings.MeetingInitialiser;
import de.cyverix.app.meetings.MyMeetingsLoader;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.navigation.NavDivider;
import de.cyverix.app.navigation.NavItem;
import de.cyverix.app.navigation.NavSpacer;
import de.cyverix.app.navigation.NavTitle;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.realm.storage.PushNotificationConfigStorageRealmImpl;
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl;
import de.cyverix.app.settings.SettingsActivity;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

/**
 * Base of every screen: the main-thread Realm with the settings and push config storages, the
 * injected push setup handler, status bar colouring, the navigation drawer and an analytics screen
 * hit on every resume, named by getScreenName().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Open from onCreate to onDestroy; the storages below work on it.
     */
    public Realm mainThreadRealm;
    public SettingsStorage settingsStorage;
    public PushNotificationConfigStorageRealmImpl pushNotificationConfigStorage;

    @Inject
    public PushNotificationSetupHandler pushNotificationSetupHandler;

    /**
     * The drawer's entry list (R.id.navigation_layout), filled by initNavigationDrawer.
     */
    public ViewGroup navLayout;

    /**
     * Computed in onCreate, before the content view, so the drawer header can read it while it is
     * inflated.
     */
    public int statusBarOffset;

    /**
     * The name sent with the analytics screen hit.
     */
    public abstract String getScreenName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getMikaApplication().getComponent().inject(this);

        mainThreadRealm = Realm.getDefaultInstance();
        settingsStorage = new SettingsStorageRealmImpl(mainThreadRealm);
        pushNotificationConfigStorage = new PushNotificationConfigStorageRealmImpl(mainThreadRealm);

        statusBarOffset = calcStatusBarOffset();
    }

    @Override
    public void onResume() {
        super.onResume();

        MikaApplication application = getMikaApplication();
        if (application.getUseGA()) {
            Tracker tracker = application.getDefaultTracker();
            tracker.setScreenName(getScreenName());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mainThreadRealm != null) {
            mainThreadRealm.close();
            mainThreadRealm = null;
        }
    }

    public MikaApplication getMikaApplication() {
        return (MikaApplication) getApplication();
    }

    /**
     * The "global" part of the app-wide config (colours, assets, screen settings).
     */
    public Global getGlobalConfig() {
        return getMikaApplication().getGlobalConfig().getGlobal();
    }

    public PushNotificationSetupHandler getPushNotificationSetupHandler() {
        return pushNotificationSetupHandler;
    }

    /**
     * Only MeetingBaseActivity screens run inside a selected meeting.
     */
    public boolean hasMeetingContext() {
        return false;
    }

    /**
     * True when the app offers more than one meeting (stored by the app initialisation).
     */
    public boolean hasMultipleMeetings() {
        return settingsStorage.getMultiMeetingsMode();
    }

    /**
     * The root of the layout set with setContentView, or null before one is set.
     */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }
        return content.getChildAt(0);
    }

    /**
     * Whether the screen shows light content on a dark status bar.
     */
    public boolean useLightTheme() {
        return false;
    }

    /**
     * Colours the status bar. lightStatusBar selects light (white) status bar icons, otherwise
     * they are dark.
     */
    public void setStatusBarColor(int color, boolean lightStatusBar) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The platform's status bar height in pixels, 0 if it has none.
     */
    public int calcStatusBarHeightPx() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * How far the drawer header is moved down to clear the status bar. The window of a regular
     * screen ends below the status bar, so nothing is needed.
     */
    public int calcStatusBarOffset() {
        return 0;
    }

    public int getStatusBarOffset() {
        return statusBarOffset;
    }

    /**
     * A status bar taller than the standard 24dp means a display cutout at the top.
     */
    public boolean hasTopNotch() {
        return calcStatusBarHeightPx() > AppUtils.convertDpToPixel(24);
    }

    /**
     * Empties the drawer; subclasses add their entries after calling this.
     */
    public void initNavigationDrawer() {
        navLayout = findViewById(R.id.navigation_layout);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (navLayout == null && drawerLayout != null) {
            navLayout = NavigationDrawerBinding.inflate(getLayoutInflater(), drawerLayout, true).navigationLayout;
        }
        if (navLayout != null) {
            navLayout.removeAllViews();
        }
    }

    /**
     * Lists the user's own meetings under "My events"; a tap initialises the meeting and opens its
     * home screen.
     */
    public void initNavigationDrawerMeetingEntries() {
        if (navLayout == null) {
            return;
        }

        List<MeetingItem> meetings = new MyMeetingsLoader(
                AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push"),
                getGlobalConfig().getNumberRecentMeetings(),
                new MeetingStorageRealmImpl(mainThreadRealm, null),
                new FavoritesStorageRealmImpl(mainThreadRealm, null),
                new LoginStorageRealmImpl(mainThreadRealm)).load();

        if (meetings.isEmpty()) {
            return;
        }

        navLayout.addView(new NavTitle.Builder()
                .context(this)
                .text(getMikaApplication().getDefaultI18Nstring(I18N.Key.GLOBAL_HEADLINE_MYEVENTS))
                .build());
        navLayout.addView(new NavDivider(this));

        for (MeetingItem meetingItem : meetings) {
            final String meetingId = meetingItem.getMeetingId();
            navLayout.addView(new NavItem.Builder()
                    .context(this)
                    .text(meetingItem.getMeeting().getTitleText())
                    .onClickListener(view -> openMeeting(meetingId))
                    .build());
            navLayout.addView(new NavDivider(this));
        }
    }

    /**
     * The entries every drawer ends with: the about screen (when configured) and the settings.
     */
    public void initNavigationDrawerStaticEntries() {
        if (navLayout == null) {
            return;
        }

        navLayout.addView(new NavSpacer(this));
        navLayout.addView(new NavDivider(this));

        NewsModule about = getGlobalConfig().getScreenAbout();
        if (about != null) {
            navLayout.addView(new NavItem.Builder()
                    .context(this)
                    .text(getMikaApplication().getDefaultI18Nstring(about.getCaptionTile(), "*** About ***"))
                    .onClickListener(view -> {
                        if (this instanceof NewsActivity && ((NewsActivity) this).isAboutScreenMode()) {
                            closeNavigationDrawer();
                        } else {
                            Intent aboutIntent = new Intent(this, NewsActivity.class);
                            aboutIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, NewsModule.GLOBAL_CONFIG_SCREEN_ABOUT_MODULE);
                            startActivity(aboutIntent);
                        }
                    })
                    .iconUrl(about.getAssets() != null ? about.getAssets().getImgMenuIcon() : null)
                    .build());
            navLayout.addView(new NavDivider(this));
        }

        ScreenSettings settings = getGlobalConfig().getScreenSettings();
        navLayout.addView(new NavItem.Builder()
                .context(this)
                .text(getMikaApplication().getDefaultI18Nstring(settings != null ? settings.getCaptionTile() : null, "*** Settings ***"))
                .onClickListener(view -> {
                    if (this instanceof SettingsActivity) {
                        closeNavigationDrawer();
                    } else {
                        startActivity(new Intent(this, SettingsActivity.class));
                    }
                })
                .iconUrl(settings != null && settings.getAssets() != null ? settings.getAssets().getImgMenuIcon() : null)
                .build());
        navLayout.addView(new NavDivider(this));
    }

    public void deSubscribePushNotifications(String topicName) {
        deSubscribePushNotifications(topicName, false);
    }

    /**
     * Unsubscribes and also deletes the stored push config of the topic.
     */
    public void deSubscribePushNotificationsWithForceConfigDelete(String topicName) {
        deSubscribePushNotifications(topicName, true);
    }

    private void deSubscribePushNotifications(String topicName, boolean forceConfigDelete) {
        Intent intent = new Intent();
        intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topicName);
        intent.putExtra(PushNotificationSetupHandler.P_FORCE_CONFIG_DELETE, forceConfigDelete);
        pushNotificationSetupHandler.setup(PushNotificationSetupHandler.Setup.DESUBSCRIPTION, intent);
    }

    private void closeNavigationDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Initialises the meeting off the main thread, then opens its home screen.
     */
    @SuppressLint("StaticFieldLeak")
    private void openMeeting(final String meetingId) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            public Boolean doInBackground(Void... params) {
                return new MeetingInitialiser(getMikaApplication(), BaseActivity.this).initMeeting(meetingId);
            }

            @Override
            public void onPostExecute(Boolean isInitialized) {
                if (isInitialized != null && isInitialized) {
                    startActivity(new Intent(BaseActivity.this, HomeActivity.class));
                }
            }

        }.execute();
    }
}
