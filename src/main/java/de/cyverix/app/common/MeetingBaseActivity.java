/*
 * Base activity for screens that belong to one meeting. It builds the navigation drawer from the
 * meeting config's module list, turns each menu module into a click handler that opens the
 * matching screen, and offers leaving or removing the meeting. onCreate must run before anything
 * else here: it reads moduleName from the intent and creates the three Realm-backed storages that
 * isLoggedIn, getMeeting, the removal flow and the push subscription all read. moduleName also
 * goes through saved instance state, so the drawer can tell which module the screen shows. The
 * meeting id, meeting config and translations come from the application object on each call.
 */
package de.cyverix.app.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.cyverix.app.R;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.MeetingModule;
import de.cyverix.app.common.dom.SocialModule;
import de.cyverix.app.common.storage.api.FavoritesStorage;
import de.cyverix.app.common.storage.api.LoginStorage;
import de.cyverix.app.common.storage.api.MeetingStorage;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.home.HomeActivity;
import de.cyverix.app.leaderboard.LeaderboardActivity;
import de.cyverix.app.meetings.MeetingsActivity;
import de.cyverix.app.navigation.NavDivider;
import de.cyverix.app.navigation.NavItem;
import de.cyverix.app.navigation.NavTitle;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.dom.AppMeeting;
import de.cyverix.app.realm.dom.Favorite;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl;
import de.cyverix.app.realm.storage.LoginStorageRealmImpl;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;
import de.cyverix.app.selfie.SelfieActivity;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.app.tracking.tutorial.TutorialActivity;
import de.cyverix.app.webview.WebviewActivity;

import java.util.List;

/**
 * Drawer building and meeting-level actions shared by the meeting screens; subclasses get
 * storages, translations and config access from here.
 */
public abstract class MeetingBaseActivity extends BaseActivity {
    /**
     * The storages are assigned in onCreate, and the favorites and meeting storages are bound to
     * the meeting id current at that moment.
     */
    public MeetingStorage meetingStorage;
    public LoginStorage loginStorage;
    public FavoritesStorage favoritesStorage;

    /**
     * The menu module this screen shows, taken from the intent extra or from restored state; it
     * may stay null when the intent has no extras, and then no drawer entry counts as the current
     * one.
     */
    public String moduleName;

    /**
     * Negates useHereMaps, which returns false after its config lookup, so this answers true.
     */
    public boolean useGoogleMaps() {
        return !useHereMaps();
    }

    private boolean useHereMaps() {
        getMeetingConfig();
        return false;
    }

    /**
     * Picks the click behaviour by module type. For news, tracking, favorites and leaderboard, a
     * click on the entry for the module already shown only closes the drawer instead of stacking a
     * second copy of the screen. Returns null after logging for unknown types, and throws for map,
     * image and text.
     */
    public View.OnClickListener createNavigationOnClickListener(MeetingModule module, String menuModuleName) {
        switch (module.getType()) {
            case "news":
                return view -> {
                    // menuModuleName must be non-null here; a null moduleName simply compares
                    // unequal and the screen is started.
                    if (menuModuleName.equals(moduleName)) {
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                    } else {
                        Intent newsIntent = new Intent(MeetingBaseActivity.this, NewsActivity.class);
                        newsIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                        startActivity(newsIntent);
                    }
                };
            case "tracking":
                return view -> {
                    if (menuModuleName.equals(moduleName)) {
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                    } else {
                        // Login records are kept per meeting id. With no record the user goes to
                        // LoginActivity first; otherwise the participant id travels along to the
                        // tracking flow.
                        Login login = loginStorage.find(getMeetingId());
                        if (login == null) {
                            Intent loginIntent = new Intent(MeetingBaseActivity.this, LoginActivity.class);
                            loginIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                            startActivity(loginIntent);
                        } else {
                            Intent trackingIntent;
                            // The tutorial comes before tracking until the login record has it
                            // disabled.
                            if (login.isTutorialDisabled()){
                                trackingIntent = new Intent(MeetingBaseActivity.this, TrackingActivity.class);
                            } else {
                                trackingIntent = new Intent(MeetingBaseActivity.this, TutorialActivity.class);
                            }
                            trackingIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                            trackingIntent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, login.getParticipantId());
                            startActivity(trackingIntent);
                        }
                    }
                };
            case "favorites":
                return view -> {
                    if (menuModuleName.equals(moduleName)) {
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                    } else {
                        // Looks up the first module of type favorites rather than using the
                        // clicked module; when that name is blank the click does nothing.
                        String favoritesModuleName = getMeetingConfig().getFirstModuleNameByType("favorites");

                        if (StringUtils.isNotBlank(favoritesModuleName)) {
                            // The cast assumes the config deserializes favorites modules into
                            // FavoritesModule.
                            FavoritesModule favoritesModule = (FavoritesModule) getMeetingConfig().getModuleByName(favoritesModuleName);

                            // The comparison ignores case and is null-safe, so any style other
                            // than "searchbar", including a missing one, opens the list screen.
                            if (StringUtils.equalsIgnoreCase(favoritesModule.getStyle(), "searchbar")) {
                                Intent favoritesSearchBarIntent = new Intent(MeetingBaseActivity.this, FavoritesSearchBarActivity.class);
                                favoritesSearchBarIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                                startActivity(favoritesSearchBarIntent);
                            } else {
                                Intent favoritesIntent = new Intent(MeetingBaseActivity.this, FavoritesListActivity.class);
                                favoritesIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                                startActivity(favoritesIntent);
                            }
                        }
                    }
                };
            case "social":
                // Opens the module link in an external viewer, with no same-module check; the cast
                // assumes social modules are SocialModule instances.
                return view -> startActivity(
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(((SocialModule) module).getLink())
                        )
                );
            case "leaderboard":
                return view -> {
                    if (menuModuleName.equals(moduleName)) {
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                    } else {
                        Intent leaderboardIntent = new Intent(MeetingBaseActivity.this, LeaderboardActivity.class);
                        leaderboardIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                        startActivity(leaderboardIntent);
                    }
                };
            case "photosharing":
                // Photosharing and webview always start a new activity, even when that module is
                // already on screen.
                return view -> {
                    Intent selfieIntent = new Intent(MeetingBaseActivity.this, SelfieActivity.class);
                    selfieIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                    startActivity(selfieIntent);
                };
            case "webview":
                return view -> {
                    Intent webviewIntent = new Intent(MeetingBaseActivity.this, WebviewActivity.class);
                    webviewIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, menuModuleName);
                    startActivity(webviewIntent);
                };
            case "map":
            case "image":
            case "text":
                // initNavigationDrawer calls this for every module flagged inMenu, so a module of
                // these types must not be in the menu or building the drawer throws.
                throw new UnsupportedOperationException("Unsupported Menu Module type: "+module.getType());
            default:
                // Unknown types fall through to the null return below.
                Log.w("EVENTAPP-PRL-527", "Could not deserialize module with type: "+module.getType());
        }

        return null;
    }

    /**
     * Resolves the icon path with AppUtils.getImageUrl and returns without change when the result
     * is blank. Otherwise the image loads asynchronously and, once it arrives, becomes the action
     * bar's home indicator, tinted with color; SRC_ATOP keeps the bitmap's alpha and replaces its
     * colour.
     */
    public void initNavigationIcons(int color, String menuIconUrl) {
        String menuIconUrlComplete = AppUtils.getImageUrl(menuIconUrl);

        if (!StringUtils.isNotBlank(menuIconUrlComplete)) {
            return;
        }

        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            final SimpleTarget target = new SimpleTarget(menuIconUrlComplete, actionBar) {
                @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Drawable icon = new BitmapDrawable(actionBar.getThemedContext().getResources(), bitmap);
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(icon);
                }
            };

            // Picasso keeps only a weak reference to a Target, so the target is stored as a view
            // tag to keep it alive until the load ends; without a content view nothing holds it.
            View contentView = getContentView();

            if (contentView != null) {
                contentView.setTag(R.id.arrow_back_icon, target);
            }

            RequestCreator requestCreator = Picasso.with(actionBar.getThemedContext())
                    .load(menuIconUrlComplete);
            // No placeholder is shown, and SimpleTarget ignores onPrepareLoad, so the current
            // indicator stays until the bitmap arrives.
            requestCreator.noPlaceholder();
            requestCreator.into(target);
        }
    }

    /**
     * Uses the back-arrow image from the global config's assets.
     */
    public void initNavigationIcons(int color) {
        initNavigationIcons(
                color,
                getGlobalConfig().getAssets().getImgBackArrow()
        );
    }

    /**
     * Chains to the overloads with a colour from the global config, passing Color.BLACK as
     * getColor's second argument.
     */
    public void initNavigationIcons() {
        initNavigationIcons(
                getGlobalConfig().getColor(17, Color.BLACK)
        );
    }

    /**
     * Logged in means a login record exists for the current meeting id.
     */
    public boolean isLoggedIn() {
        return loginStorage.find(getMeetingId()) != null;
    }

    @Override
    public boolean hasMeetingContext() {
        // A meeting context exists when the application holds a non-blank meeting id. This decides
        // which translation set is used and which drawer layout is built.
        return StringUtils.isNotBlank(getMeetingId());
    }

    /**
     * Reads the meeting id afresh on each call; the result can be null, which initNavigationDrawer
     * checks.
     */
    public MeetingConfig getMeetingConfig() {
        String meetingId = getMikaApplication().getMeetingId();
        return getMikaApplication().getMeetingConfig(meetingId);
    }

    /**
     * Uses meeting-specific translations inside a meeting and the default set outside one, with
     * defaultValue passed through to both.
     */
    public String getI18Nstring(String key, String defaultValue) {
        if (hasMeetingContext()) {
            return getMikaApplication().getI18Nstring(key, defaultValue);
        } else {
            return getMikaApplication().getDefaultI18Nstring(key, defaultValue);
        }
    }

    public String getI18Nstring(String key) {
        return getI18Nstring(key, "");
    }

    public String getI18Nstring(I18N.Key key) {
        if (hasMeetingContext()) {
            return getMikaApplication().getI18Nstring(key);
        } else {
            return getMikaApplication().getDefaultI18Nstring(key);
        }
    }

    public String getMeetingId() {
        return getMikaApplication().getMeetingId();
    }

    /**
     * When no push notifications are in use, no one is logged in and no favorites exist, the
     * meeting is removed without asking: news topics are unsubscribed with forced config deletion
     * and the meeting record is deleted. Otherwise a dialog asks first, and confirming also stops
     * GPS tracking and clears favorites and the login. The neutral button does nothing. The news
     * configs are read once here and reused inside the dialog callback.
     */
    private void removeFromMyMeetings() {
        int countForMeetingId = favoritesStorage.countForMeetingId(getMeetingId());
        boolean isLoggedIn = isLoggedIn();
        boolean isPushNotificationsInUse = meetingStorage.isPushNotificationsInUse();
        List<PushNotificationConfig> configs = pushNotificationConfigStorage.findByMeetingIdAndType(
                getMeetingId(),
                MessageTypeEnum.news
        );
        Intent intent = new Intent(MeetingBaseActivity.this, MeetingsActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens of the
        // removed meeting; finish() also ends this screen.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );

        // Example: zero favorites, not logged in and push not in use removes the meeting silently,
        // while a single favorite is enough to bring up the dialog.
        if (!isPushNotificationsInUse && !isLoggedIn && countForMeetingId <= 0) {
            for (PushNotificationConfig config : configs) {
                deSubscribePushNotificationsWithForceConfigDelete(config.getTopicName());
            }
            meetingStorage.delete();
            startActivity(intent);
            finish();
        } else {
            // Showing a dialog from an activity that is finishing can fail for lack of a valid
            // window, so the request is only logged instead.
            if (!isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_HEADLINE_REMOVE_MYEVENTS))
                        .setMessage(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_REMOVE_MYEVENTS))
                        .setPositiveButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONFIRM_REMOVE_MYEVENTS), (dialogInterface, i) -> {
                            TrackingGpsService.stopGpsServiceIfRunning(MeetingBaseActivity.this);
                            // Favorite topics are unsubscribed before deleteAll, because the topic
                            // names are read from the favorite records.
                            for (Favorite favorite : favoritesStorage.findAll()) {
                                deSubscribePushNotifications(favorite.getPushNotificationTopicName());
                            }
                            for (PushNotificationConfig config : configs) {
                                deSubscribePushNotificationsWithForceConfigDelete(config.getTopicName());
                            }
                            favoritesStorage.deleteAll();
                            loginStorage.delete(getMeetingId());
                            meetingStorage.delete();

                            startActivity(intent);
                            finish();
                        })
                        .setNeutralButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_ABORT_REMOVE_MYEVENTS), (dialog1, which) -> {
                        }).show();
                // getButton returns the buttons only after show(), which is why the recolouring
                // follows the chained show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
            } else {
                Log.w("EVENTAPP-PRL-527", "Ignoring removeFromMyMeetings() because current activity is in finishing process");
            }
        }
    }

    /**
     * Returns to the meeting list in a fresh task without deleting any data. Only while GPS
     * tracking runs does it ask first, because confirming stops the tracking service.
     */
    public void leaveMeeting() {
        if (TrackingGpsService.Companion.isRunning()) {
            if (!isFinishing()) {
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_HEADLINE_LEAVEEVENT))
                        .setMessage(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_LEAVEEVENT))
                        .setPositiveButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONFIRM_LEAVEEVENT), (dialogInterface, i) -> {
                            TrackingGpsService.stopGpsServiceIfRunning(MeetingBaseActivity.this);
                            Intent intent = new Intent(MeetingBaseActivity.this, MeetingsActivity.class);
                            intent.setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            );
                            startActivity(intent);
                            finish();
                        })
                        .setNeutralButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_ABORT_LEAVEEVENT), (dialog1, which) -> {
                        }).show();

                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.BLACK);
            } else {
                Log.w("EVENTAPP-PRL-527", "Ignoring leaveMeeting() because current activity is in finishing process");
            }
        } else {
            Intent intent = new Intent(MeetingBaseActivity.this, MeetingsActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras, moduleName keeps its current value.
        if (getIntent().getExtras() != null) {
            moduleName = getIntent().getExtras().getString(AppConstants.INTENT_KEY_MODULE_NAME);
        }

        // The favorites and meeting storages capture the meeting id returned at this point.
        loginStorage = new LoginStorageRealmImpl(mainThreadRealm);
        favoritesStorage = new FavoritesStorageRealmImpl(mainThreadRealm, getMeetingId());
        meetingStorage = new MeetingStorageRealmImpl(mainThreadRealm, getMeetingId());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A blank saved value leaves the intent-provided moduleName in place.
        String navigationModuleName = savedInstanceState.getString(AppConstants.INTENT_KEY_MODULE_NAME);
        if (StringUtils.isNotBlank(navigationModuleName)) {
            this.moduleName = navigationModuleName;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-blank name is saved, matching the restore check.
        if (StringUtils.isNotBlank(moduleName)) {
            outState.putString(AppConstants.INTENT_KEY_MODULE_NAME, this.moduleName);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Outside a meeting, the drawer gets the meeting-list and static entries. Inside one, if the
     * meeting config is null, nothing is added beyond the parent's entries. Otherwise the order
     * is: title, home, each menu module in getModulesAvailable order, the my-events section when
     * several meetings exist, and the static entries.
     */
    @Override
    public void initNavigationDrawer() {
        super.initNavigationDrawer();

        initNavigationIcons();

        if (!hasMeetingContext()) {
            initNavigationDrawerMeetingEntries();
            initNavigationDrawerStaticEntries();
            return;
        }

        MeetingConfig meetingConfig = getMeetingConfig();

        if (meetingConfig == null) {
            return;
        }

        if (getGlobalConfig().getScreenMenu().getTitle() != null) {
            // "_meetingname" is a marker that is replaced by the stored meeting's title; any other
            // title is shown as written.
            if ("_meetingname".equals(getGlobalConfig().getScreenMenu().getTitle())) {
                navLayout.addView(
                    new NavTitle.Builder()
                        .context(MeetingBaseActivity.this)
                        .text(getMeeting().getTitleText())
                        .build()
                );
            } else {
                navLayout.addView(
                    new NavTitle.Builder()
                        .context(MeetingBaseActivity.this)
                        .text(getGlobalConfig().getScreenMenu().getTitle())
                        .build()
                );
            }
        }

        navLayout.addView(new NavDivider(MeetingBaseActivity.this));

        navLayout.addView(
            new NavItem.Builder()
                .context(MeetingBaseActivity.this)
                .text(this.getI18Nstring(I18N.Key.HEADER_TITLE))
                .onClickListener(view -> {
                    // The exact class comparison means a subclass of HomeActivity still starts a
                    // new HomeActivity.
                    if (this.getClass() != HomeActivity.class) {
                        startActivity(new Intent(this, HomeActivity.class));
                    }else{
                        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
                    }
                })
                .iconUrl(meetingConfig.getGlobal().getScreenHome().getAssets().getImgMenuIcon())
                .build()
        );

        navLayout.addView(new NavDivider(MeetingBaseActivity.this));

        for (String menuModuleName : meetingConfig.getGlobal().getModulesAvailable()) {
            MeetingModule meetingModule = meetingConfig.getModuleByName(menuModuleName);
            // Each name listed as available is expected to resolve to a module through
            // getModuleByName.
            if (meetingModule.getInMenu()) {
                String iconUrl = null;
                // Only tracking entries get a state icon: GPS active takes precedence over logged
                // in, which takes precedence over the default icon.
                if ("tracking".equals(meetingModule.getType())) {
                    if (isLoggedIn()) {
                        if(TrackingGpsService.Companion.isRunning()) {
                            iconUrl = AppUtils.getImageUrl(meetingModule.getAssets().getImgMenuLabelGPSActive());
                        } else {
                            iconUrl = AppUtils.getImageUrl(meetingModule.getAssets().getImgMenuLabelLoggedIn());
                        }
                    } else {
                        iconUrl = AppUtils.getImageUrl(meetingModule.getAssets().getImgMenuLabelDefault());
                    }
                }

                // A missing caption translation shows up as "*** " plus the module name, for
                // example "*** news1". The icon is placed after the text only when an icon URL
                // exists.
                navLayout.addView(
                    new NavItem.Builder()
                        .context(MeetingBaseActivity.this)
                        .text(getI18Nstring(meetingModule.getCaptionTile(), "*** " + menuModuleName))
                        .onClickListener(createNavigationOnClickListener(meetingModule, menuModuleName))
                        .iconUrl(iconUrl)
                        .showAfterText(StringUtils.isNotBlank(iconUrl))
                        .build()
                );

                navLayout.addView(new NavDivider(MeetingBaseActivity.this));
            }
        }

        // The leave and remove entries appear only when the user has several meetings.
        if (hasMultipleMeetings()) {
            navLayout.addView(
                    new NavTitle.Builder()
                            .context(MeetingBaseActivity.this)
                            .text(this.getI18Nstring(I18N.Key.GLOBAL_HEADLINE_MYEVENTS))
                            .build()
            );

            navLayout.addView(new NavDivider(MeetingBaseActivity.this));

            navLayout.addView(
                    new NavItem.Builder()
                            .context(MeetingBaseActivity.this)
                            .text(this.getI18Nstring(I18N.Key.GLOBAL_HEADLINE_MYEVENTS))
                            .onClickListener(view -> this.leaveMeeting())
                            .iconUrl(getGlobalConfig().getScreenMenu().getAssets().getImgMenuIconEarth())
                            .build()
            );

            navLayout.addView(new NavDivider(MeetingBaseActivity.this));


            navLayout.addView(
                    new NavItem.Builder()
                            .context(MeetingBaseActivity.this)
                            .text(this.getI18Nstring(I18N.Key.GENERAL_REMOVE_MYEVENTS))
                            .onClickListener(view -> this.removeFromMyMeetings())
                            .iconUrl(getGlobalConfig().getScreenMenu().getAssets().getImgMenuIconTrash())
                            .build()
            );

            navLayout.addView(new NavDivider(MeetingBaseActivity.this));
        }

        initNavigationDrawerStaticEntries();
    }

    public LoginStorage getLoginStorage() {
        return loginStorage;
    }

    public MeetingStorage getMeetingStorage() {
        return meetingStorage;
    }

    public FavoritesStorage getFavoritesStorage() {
        return favoritesStorage;
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * Does nothing when app notifications are disabled for that channel. The topic is a favorite
     * topic, except when participantId is the logged-in user's own id and participant push is
     * enabled; a null flag counts as disabled. The stored in-use flag has three states. Null means
     * the user was never asked, so a dialog records the answer; true subscribes directly; false,
     * or favorites push not allowed, subscribes to nothing.
     */
    public void subscribePushNotificationsForFavorite(String participantId) {
        if (!AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push")) {
            return;
        }

        boolean isPushNotificationsFavoritesAllowed = meetingStorage.isPushNotificationsFavoritesEnabled();
        Boolean isPushNotificationsFavoritesInUse = meetingStorage.isPushNotificationsFavoritesInUse();
        String meetingId = getMeetingId();
        String myParticipantId = loginStorage.getParticipantId(meetingId);
        String topicName = null;

        // StringUtils.equals is null-safe; with no login, myParticipantId is null and any non-null
        // participantId counts as someone else's.
        if (!StringUtils.equals(myParticipantId, participantId)) {
            topicName = AWSUtils.getTopicNameForFavorite(meetingId, participantId);
        } else {
            if (BooleanUtils.isTrue(getMeetingConfig().getGlobal().getParticipantPushEnabled())) {
                topicName = AWSUtils.getTopicNameForParticipant(meetingId, participantId);
            } else {
                topicName = AWSUtils.getTopicNameForFavorite(meetingId, participantId);
            }
        }

        final Intent intent = new Intent();
        intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topicName);
        intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID, getMeetingId());
        intent.putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, MessageTypeEnum.favorite);

        if (isPushNotificationsFavoritesAllowed && isPushNotificationsFavoritesInUse == null) {
            if (!isFinishing()) {
                // The dialog cannot be dismissed without a button, so the in-use flag always ends
                // up true or false; only the positive button also subscribes.
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES))
                        .setMessage(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES))
                        .setPositiveButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_FAVORITES),
                                (dialogInterface, i) -> {
                                    meetingStorage.setPushNotificationsFavoritesInUse(true);
                                    pushNotificationSetupHandler.setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, intent);
                                })
                        .setNegativeButton(this.getI18Nstring(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_FAVORITES),
                                (dialog1, which) -> meetingStorage.setPushNotificationsFavoritesInUse(false))
                        .setCancelable(false)
                        .show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            } else {
                Log.w("EVENTAPP-PRL-527", "Ignoring subscribePushNotificationsForFavorite() because current activity is in finishing process");
            }
        } else if (isPushNotificationsFavoritesAllowed && isPushNotificationsFavoritesInUse != null && isPushNotificationsFavoritesInUse) {
            pushNotificationSetupHandler.setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, intent);
        }
    }

    /**
     * Loads the meeting record for the meeting id bound in onCreate.
     */
    public AppMeeting getMeeting() {
        return meetingStorage.load();
    }

    public String getLoginParticipantId() {
        return loginStorage.getParticipantId(getMeetingId());
    }

    public String getLoginEventKey() {
        return loginStorage.getEventKey(getMeetingId());
    }
}
