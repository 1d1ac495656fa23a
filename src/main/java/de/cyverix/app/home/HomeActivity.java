/*
 * Builds a meeting's home screen from its configuration. It applies the theme, status bar and
 * toolbar styling, loads the background and header images asynchronously, and adds one image tile
 * per available module to a vertical container, each tile opening that module's screen. A
 * push-notification menu item appears when push is enabled both globally and in storage. Its icon
 * is refreshed on start, on resume, on menu selection and whenever the view model publishes new
 * active-push counts. With a single meeting a drawer toggle drives the navigation drawer; with
 * several meetings the up button leaves the meeting.
 */
package de.cyverix.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.skydoves.balloon.Balloon;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dialogfragments.PushSettingViewModel;
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.FavoritesModule;
import de.cyverix.app.common.dom.MeetingConfig;
import de.cyverix.app.common.dom.MeetingModule;
import de.cyverix.app.common.dom.SocialModule;
import de.cyverix.app.databinding.ActivityHomeBinding;
import de.cyverix.app.databinding.ToolbarHomeBinding;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.favorites.FavoritesSearchBarActivity;
import de.cyverix.app.leaderboard.LeaderboardActivity;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.selfie.SelfieActivity;
import de.cyverix.app.tracking.LoginActivity;
import de.cyverix.app.tracking.TrackingActivity;
import de.cyverix.app.tracking.TrackingGpsService;
import de.cyverix.app.tracking.tutorial.TutorialActivity;
import de.cyverix.app.webview.WebviewActivity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.lifecycle.ViewModelProvider;

import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;

import com.skydoves.balloon.BalloonAnimation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import okhttp3.OkHttpClient;

public class HomeActivity extends MeetingBaseActivity {

    /**
     * Log tag used for the notch header message and the warnings about unsupported module types.
     */
    private static final String TAG = "APP-PRL-527";
    /**
     * Inflated in onCreate; every screen view is reached through it, and its mainView also holds
     * the push icon load target as a tag.
     */
    public ActivityHomeBinding binding;
    /**
     * Bound against binding.mainView, so the toolbar views it exposes are the ones inside the
     * inflated home layout.
     */
    public ToolbarHomeBinding toolbarBinding;
    /**
     * Stays null until onCreateOptionsMenu inflates the menu, and stays null for good when push is
     * disabled, so every icon update checks it first.
     */
    public MenuItem pushNotificationMenuItem;
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance and its
     * observed data survive configuration changes.
     */
    public PushSettingViewModel viewModel;

    /**
     * Only created when a single meeting is active; the lifecycle and menu callbacks null-check it
     * because it stays null with multiple meetings.
     */
    public ActionBarDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set theme backgrounds
        if (!useLightTheme()) {
            // A theme must be applied before super.onCreate and before any view is inflated,
            // otherwise the inflated views keep the default theme.
            setTheme(R.style.HomeTheme_Light);
        } else {
            setTheme(R.style.HomeTheme_Dark);
        }

        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(PushSettingViewModel.class);
        setContentView(R.layout.activity_home);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarHomeBinding.bind(binding.mainView);
        // The binding's root becomes the content view, so the views reached through binding and
        // toolbarBinding are the ones actually on screen.
        setContentView(binding.getRoot());
        // Must run before the getSupportActionBar calls below, which would otherwise return null.
        setSupportActionBar(toolbarBinding.toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With several meetings the up arrow is shown and onSupportNavigateUp leaves the meeting;
        // otherwise the drawer toggle replaces it.
        if (hasMultipleMeetings()) {
            //let user go to other meetings
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            //single meeting active - no need for ActionBarDrawer toggle
            initDrawerToggle();
        }
        initNavigationDrawer();
        // Relies on binding and toolbarBinding being set above and on the action bar already being
        // installed.
        initTheme();


        // The observed map goes from config URL to active push count, and only the entry whose key
        // equals the current meeting id changes the icon. For example, {currentMeeting: 3} loads
        // the push icon, {currentMeeting: 0} loads the no-push icon, and entries for other
        // meetings are ignored.
        viewModel.getNumberOfActivePushes().observe(this, map ->{

            map.forEach(( configUrl, pushCount) -> {
                // StringUtils.equals is null-safe, so a null key only matches when the meeting id
                // is null too.
                if (org.apache.commons.lang3.StringUtils.equals(configUrl, getMeetingId())){

                    // Tint shared by both icon variants: the configured home color at index 1,
                    // black when unset.
                    int color = getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK);

                    if (pushCount > 0){

                        String pushIconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPush());

                        // Nothing changes if the menu has not been created yet or the config gives
                        // no icon URL.
                        if(pushNotificationMenuItem != null && org.apache.commons.lang3.StringUtils.isNotBlank(pushIconUrl)) {
                            pushNotificationMenuItem.setVisible(true);

                            final SimpleTarget target = new SimpleTarget(pushIconUrl, pushNotificationMenuItem) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    Drawable icon = new BitmapDrawable(getResources(), bitmap);
                                    // SRC_ATOP paints the tint color over the icon's opaque pixels
                                    // while keeping its transparency, so any icon shape takes a
                                    // single color.
                                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                    pushNotificationMenuItem.setIcon(icon);
                                }
                            };

                            // Storing the target as a view tag keeps it strongly referenced, since
                            // Picasso holds targets weakly. The same tag key is used by
                            // setPushNotificationMenuItemIcon, so the most recent load replaces
                            // the stored target.
                            binding.mainView.setTag(R.id.push_notification_icon, target);
                            Picasso.with(this)
                                    .load(pushIconUrl)
                                    .noPlaceholder()
                                    .into(target);
                        }
                    } else {

                        // Reached for a count of zero or below.
                        String noPushIconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPush());

                        if(pushNotificationMenuItem != null && org.apache.commons.lang3.StringUtils.isNotBlank(noPushIconUrl)) {
                            pushNotificationMenuItem.setVisible(true);

                            final SimpleTarget target = new SimpleTarget(noPushIconUrl, pushNotificationMenuItem) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    Drawable icon = new BitmapDrawable(getResources(), bitmap);
                                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                    pushNotificationMenuItem.setIcon(icon);
                                }
                            };

                            binding.mainView.setTag(R.id.push_notification_icon, target);
                            Picasso.with(this)
                                    .load(noPushIconUrl)
                                    .noPlaceholder()
                                    .into(target);

                        }
                    }
                }
            });

        });

    }


    /**
     * Only applies the tinted navigation icons when several meetings exist and a config is loaded;
     * otherwise it does nothing.
     */
    @Override
    public void initNavigationIcons() {
        if (hasMultipleMeetings() && getMeetingConfig() != null) {
            initNavigationIcons(
                    getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK));
        }
    }

    private void initDrawerToggle() {
        // The toggle ties the toolbar's hamburger icon to the drawer layout, and it must be
        // registered as a drawer listener so its icon follows the drawer's open state.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, toolbarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        Drawable icon = drawerToggle.getDrawerArrowDrawable();
        // Without a config the toggle keeps its default untinted arrow drawable.
        if(getMeetingConfig() != null) {
            icon.setColorFilter(getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(icon);

        }
    }

    /**
     * Returns early without a config, which leaves the tile container, title and toolbar padding
     * untouched.
     */
    private void initTheme() {
        //customize main
        final MeetingConfig config = getMeetingConfig();
        if (config == null) {
            return;
        }
        // Background color at index 0 of the home screen config, white when unset.
        binding.mainView.setBackgroundColor(getMeetingConfig().getGlobal().getScreenHome().getColor(0, Color.WHITE));

        boolean lightTheme = false;
        // A light status bar gets a white overflow icon and a dark one gets a black icon;
        // lightTheme is passed on to setStatusBarColor.
        if (useLightTheme()) {
            lightTheme = true;
            //make overflowmenu icon white
            AppUtils.setOverflowButtonColor(this, Color.WHITE);
        } else {
            //make overflowmenu icon black
            AppUtils.setOverflowButtonColor(this, Color.BLACK);
        }
        // Status bar color at index 28 of the home screen config, light gray when unset.
        setStatusBarColor(getMeetingConfig().getGlobal().getScreenHome().getColor(28, Color.LTGRAY), lightTheme);

        final String imageUrl = AppUtils.getImageUrl(config.getGlobal().getScreenHome().getAssets().getImgBackground());
        // A blank URL skips the background image and leaves only the background color.
        if(org.apache.commons.lang3.StringUtils.isNotBlank(imageUrl)) {
            final SimpleTarget scrollViewTarget = new SimpleTarget(imageUrl, binding.homeContainerScroller) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    final Resources res = getResources();
                    binding.homeContainerScroller.setBackground(new BitmapDrawable(res, bitmap));
                }
            };

            // set size the image should have
            final Point size = new Point();
            // The display size in pixels is the target size, so resize together with centerCrop
            // scales the image to cover the full screen and crops the overflow. For example, a
            // 1000x1000 image on a 1080x2340 screen is scaled up to cover 2340 pixels of height,
            // and the sides are cropped to 1080 pixels of width.
            getWindowManager().getDefaultDisplay().getSize(size);
            final int width = size.x;
            final int height = size.y;

            // Keeps the Picasso target referenced through the scroller's tag for as long as the
            // view lives.
            binding.homeContainerScroller.setTag(R.id.home_screen_scroller_bg_image, scrollViewTarget);
            RequestCreator requestCreator = Picasso.with(this).load(imageUrl);
            requestCreator.centerCrop();
            requestCreator.resize(width, height);
            requestCreator.noPlaceholder();
            requestCreator.into(scrollViewTarget);
        }


        // Home TILES
        for (String moduleName : config.getGlobal().getModulesAvailable()) {
            // Tiles are added in the order of the modulesAvailable list; each name is expected to
            // resolve to a module.
            final MeetingModule module = config.getModuleByName(moduleName);
            final Boolean onHomescreen = module.getOnHomescreen();

            // Only an explicit false hides a tile; a null flag or true shows it.
            if (!Boolean.FALSE.equals(onHomescreen)) {
                //noinspection ConstantConditions
                ImageView button = createTile(module, moduleName, "tracking".equals(moduleName));
                binding.homeContainer.addView(button);
            }
        }

        //Space at end to correct navigationbar height
        Space space = new Space(this);
        // Trailing space as tall as the navigation bar, so the last tile can scroll above a bar
        // that overlaps the content; its height is 0 when no bar is reported.
        space.setMinimumHeight(calcNavBarHeight());
        binding.homeContainer.addView(space);

        //toolbar customization
        initToolbarBackgroundImage();

        { //set title
            // A blank title leaves the toolbar title as inflated. The value "_meetingname" is
            // replaced by the meeting's title text, and any other value is shown literally.
            final String title = getMeetingConfig().getGlobal().getScreenHome().getTitle();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(title)) {
                if ("_meetingname".equals(title)) {
                    toolbarBinding.homeToolbarTitle.setText(getMeeting().getTitleText());
                } else {
                    toolbarBinding.homeToolbarTitle.setText(title);
                }
                toolbarBinding.homeToolbarTitle.setTextColor(
                        getMeetingConfig().getGlobal().getScreenHome().getColor(2, Color.BLACK));
            }
        }

        // Refresh Toolbar Topoffset (if Status Bar is enabled)
        final ViewGroup toolbar = toolbarBinding.toolbar;
        // Adds the status bar height to the toolbar's current top padding. initTheme runs once
        // from onCreate, and each further call would add the height again.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbarBinding.toolbar.getPaddingTop() + calcStatusBarHeightPx(),
                toolbarBinding.toolbar.getPaddingRight(), toolbarBinding.toolbar.getPaddingBottom());

        if (useLightTheme()){
            // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars, which is why the
            // toolbar and tile list are padded by the bar heights above.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Returns 0 when no navigation bar is reported or the system dimension is not found;
     * getIdentifier returns 0 for unknown names.
     */
    private int calcNavBarHeight() {
        int result = 0;
        if(deviceHasNavBar()) {
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private boolean deviceHasNavBar() {
        // Reads the platform's "config_showNavigationBar" bool; if the platform does not define
        // it, a navigation bar is assumed absent.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0)
            return getResources().getBoolean(id);
        else
            return false;
    }

    @Override
    public int calcStatusBarOffset(){
        // A light status bar on a device without a notch uses the base class offset; every other
        // case uses the full status bar height.
        if (useLightTheme() && !hasTopNotch()){
            return super.calcStatusBarOffset();
        } else {
            return calcStatusBarHeightPx();
        }
    }


    private void initToolbarBackgroundImage() {
        final Config config = getMeetingConfig();
        if(config == null) {
            return;
        }
        String headerImage;
        // Notched devices use the notch header asset, falling back to the regular header when that
        // asset is blank.
        if (hasTopNotch()) { //has top notch
            headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeaderX();
            if (org.apache.commons.lang3.StringUtils.isBlank(headerImage)){
                headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeader();
            }
            Log.d(TAG, "Init TopNotch HeaderImage");
        } else {
            headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeader();
        }

        final String imageUrl = AppUtils.getImageUrl(headerImage);
        // A blank URL leaves the toolbar background unchanged.
        if(org.apache.commons.lang3.StringUtils.isNotBlank(imageUrl)) {
            final SimpleTarget target = new SimpleTarget(imageUrl, toolbarBinding.toolbar) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    final Resources res = getResources();
                    toolbarBinding.toolbar.setBackground(new BitmapDrawable(res, bitmap));
                }
            };

            // Keeps the Picasso target alive through the toolbar's tag until the bitmap arrives.
            toolbarBinding.toolbar.setTag(R.id.home_screen_top_image, target);
            RequestCreator requestCreator = Picasso.with(this).load(imageUrl);
            requestCreator.noPlaceholder();
            requestCreator.into(target);
        }
    }

    /**
     * Replaces the toolbar's navigation icon with the image at the given URL once it loads, and
     * makes a tap on it open the drawer from the start edge. A blank URL changes nothing.
     */
    private void initToolbarMenuIcon(final String url) {
        final String imageUrl = AppUtils.getImageUrl(url);
        if(org.apache.commons.lang3.StringUtils.isNotBlank(imageUrl)) {
            final SimpleTarget target = new SimpleTarget(imageUrl, toolbarBinding.toolbar) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    final Drawable icon = new BitmapDrawable(toolbarBinding.toolbar.getResources(), bitmap);
                    toolbarBinding.toolbar.setNavigationIcon(icon);
                    toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.drawerLayout.openDrawer(Gravity.START);
                        }
                    });
                }
            };

            // The target is kept as a tag only when a content view is available; the load is
            // started either way.
            final View mainView = getContentView();
            if(mainView != null) {
                mainView.setTag(R.id.menu_icon, target);
            }

            RequestCreator requestCreator = Picasso.with(toolbarBinding.toolbar.getContext()).load(imageUrl);
            requestCreator.noPlaceholder();
            requestCreator.into(target);
        }
    }

    /**
     * Builds a full-width tile whose height follows the image's aspect ratio through
     * adjustViewBounds. For the tracking module with a logged-in user, the tile shows the active
     * asset while the GPS service runs and the logged-in asset otherwise. For example, if the user
     * is logged in, the service is stopped and the logged-in asset is blank, the blank check below
     * loads the default tile instead.
     */
    private ImageView createTile(MeetingModule module, final String moduleName, boolean isTracking) {
        final Context context = this;

        final ImageView button = new ImageView(this);
        button.setScaleType(ImageView.ScaleType.FIT_START);
        button.setAdjustViewBounds(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final String tileUrl;
        if (isTracking && isLoggedIn()) {
            if (TrackingGpsService.Companion.isRunning()) {
                //logged in + running = active color
                tileUrl = AppUtils.getImageUrl(module.getAssets().getImgBgEventdetailTileActive());
            } else {
                //logged in + not running = login color
                tileUrl = AppUtils.getImageUrl(module.getAssets().getImgBgEventdetailTileLoggedIn());
            }
        } else {
            tileUrl = AppUtils.getImageUrl(module.getAssets().getImgBgEventdetailTile());
        }
        if(org.apache.commons.lang3.StringUtils.isNotBlank(tileUrl)) {
            RequestCreator requestCreator = Picasso.with(context).load(tileUrl);
            requestCreator.noPlaceholder();
            // Picasso loads straight into the ImageView, so no tag is needed to keep a target
            // alive.
            requestCreator.into(button, null);
        } else {
            RequestCreator requestCreator = Picasso.with(context).load(AppUtils.getImageUrl(module.getAssets().getImgBgEventdetailTile()));
            requestCreator.noPlaceholder();
            requestCreator.into(button, null);
        }
        // A null listener leaves the tile without an action when tapped.
        button.setOnClickListener(createOnClickListener(module, moduleName));
        return button;
    }

    /**
     * Returns null for text, image, map and unknown types, so those tiles are not clickable.
     */
    private View.OnClickListener createOnClickListener(MeetingModule module, final String moduleName) {
        View.OnClickListener onClickListener = null;
        // Switching on a String throws a NullPointerException if the module type is null.
        switch (module.getType()) {
            case "webview":

                onClickListener = view -> {
                    Intent myIntent = new Intent(this, WebviewActivity.class);
                    myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                    startActivity(myIntent);
                };

                break;
            case "news":
                onClickListener = view -> {
                    Intent myIntent = new Intent(this, NewsActivity.class);
                    myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                    startActivity(myIntent);
                };
                break;
            case "tracking":
                // The login is looked up when the tile is tapped, not when it is created, so a
                // login made later is picked up. Without a login the user goes to LoginActivity.
                // With a login, TrackingActivity opens when the tutorial is disabled and
                // TutorialActivity opens otherwise, and the participant id is passed along.
                onClickListener = view -> {

                    Login login = loginStorage.find(getMeetingId());
                    Intent myIntent;
                    if (login != null) {
                        if (login.isTutorialDisabled()) {
                            myIntent = new Intent(this, TrackingActivity.class);
                        }else{
                            myIntent = new Intent(this, TutorialActivity.class);
                        }
                        myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                        myIntent.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, login.getParticipantId());
                        startActivity(myIntent);
                    } else {
                        myIntent = new Intent(this, LoginActivity.class);
                        myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                        startActivity(myIntent);
                    }
                };


                break;
            case "text":
                break;
            case "social":
                // The module must be a SocialModule. A non-blank link key is resolved through the
                // i18n strings and wins over the module's raw link, which is then opened with
                // ACTION_VIEW.
                onClickListener = view -> {
                    final String linkStr = ((SocialModule) module).getLink();
                    final String link;
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(module.getLinkStr())) {
                        link = getI18Nstring(module.getLinkStr());
                    } else {
                        link = linkStr;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                };
                break;
            case "photosharing":
                onClickListener = view -> {
                    Intent myIntent = new Intent(this, SelfieActivity.class);
                    myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                    startActivity(myIntent);
                };
                break;
            case "favorites":
                onClickListener = view -> {
                    // The searchbar or list style comes from the first module of type "favorites",
                    // while the tapped module's name is the one passed on. If no favorites module
                    // exists, the tap does nothing.
                    String firstName = getMeetingConfig().getFirstModuleNameByType("favorites");
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(firstName)) {
                        FavoritesModule favModule = ((FavoritesModule) getMeetingConfig().getModuleByName(getMeetingConfig().getFirstModuleNameByType("favorites")));
                        Intent myIntent;
                        // The style is compared case-insensitively, so "SearchBar" also selects
                        // the search bar screen.
                        if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase(favModule.getStyle(), "searchbar")){
                            myIntent = new Intent(this, FavoritesSearchBarActivity.class);
                            myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                            startActivity(myIntent);
                        }
                        else {
                            myIntent = new Intent(this, FavoritesListActivity.class);
                            myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                            startActivity(myIntent);
                        }
                    }
                };
                break;
            case "map":
                Log.w(TAG, "Unsupported Module type: " + module.getType());
                break;
            case "leaderboard":
                onClickListener = view -> {
                    Intent myIntent = new Intent(this, LeaderboardActivity.class);
                    myIntent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                    startActivity(myIntent);
                };
                break;
            case "image":
                break;
            default:
                Log.w(TAG, "Could not init OnClickListener for module with type: " + module.getType());
        }
        return onClickListener;
    }

    /**
     * The push menu is inflated only when push is enabled both globally and in meeting storage;
     * otherwise pushNotificationMenuItem stays null and every later icon update is a no-op.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        //init PushNotifications if enabled
        if (getGlobalConfig().getGlobalPushEnabledSafe() && meetingStorage.isPushNotificationsEnabled()) {
            //inflate PushNotificationMenu
            getMenuInflater().inflate(R.menu.action_menu, menu);
            pushNotificationMenuItem = menu.findItem(R.id.action_push_notification);
            setPushNotificationMenuItemIcon();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Does nothing until the menu item exists and a config is loaded. Each call builds a new Coil
     * ImageLoader backed by an OkHttp client with Coil's default disk cache and enqueues an
     * asynchronous load. Only a successful load replaces the icon; start and error leave the
     * current icon as it is.
     */
    private void setPushNotificationMenuItemIcon() {
        final Config config = getMeetingConfig();
        if (pushNotificationMenuItem != null && config != null) {
            int color = config.getGlobal().getScreenHome().getColor(1, Color.BLACK);
            final String pushIconUrl = getImageUrlForPushIcon();
            if (pushNotificationMenuItem != null && org.apache.commons.lang3.StringUtils.isNotBlank(pushIconUrl)) {
                pushNotificationMenuItem.setVisible(true);
                ImageLoader.Builder loaderBuilder = new ImageLoader.Builder(this);
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.cache(CoilUtils.createDefaultCache(this));
                loaderBuilder.okHttpClient(clientBuilder.build());
                ImageLoader imageLoader = loaderBuilder.build();

                coil.target.Target target = new coil.target.Target() {
                    @Override
                    public void onStart(Drawable placeholder) {

                    }

                    @Override
                    public void onError(Drawable error) {

                    }

                    @Override
                    public void onSuccess(Drawable result) {
                        pushNotificationMenuItem.setIcon(result);
                    }
                };

                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(this);
                requestBuilder.data(pushIconUrl);
                requestBuilder.target(target);
                requestBuilder.crossfade(true);
                ImageRequest request = requestBuilder.build();
                imageLoader.enqueue(request);
                // The Coil target is stored under the same tag key as the observer's Picasso
                // targets, replacing whichever one was stored last.
                binding.mainView.setTag(R.id.push_notification_icon, target);

            }
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Brings the toggle's icon in line with the drawer state after any state restore in
            // onCreate.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes so the toggle can update its drawable.
        if (drawerToggle != null) {
            ActionBarDrawerToggle abt = drawerToggle;
            abt.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (drawerToggle != null) {
            // The toggle handles hamburger taps first; when it consumes the event, nothing else
            // runs.
            if(drawerToggle.onOptionsItemSelected(item))
                return true;
        }
        //check PushNotification
        if (item.getItemId() == R.id.action_push_notification){
            //show push dialogfragment
            androidx.fragment.app.DialogFragment dropdownDialogFragment = PushSettingsDialogFragment.Companion.newInstance();
            // The push settings dialog cannot be dismissed by back or outside taps, so it has to
            // be closed from its own controls.
            dropdownDialogFragment.setCancelable(false);
            dropdownDialogFragment.show(getSupportFragmentManager(), "pushsettings_dialog_fragment");
            //mark push notification menu as opened
            meetingStorage.setPushNotificationEverOpened(getMeetingId(), true);
            setPushNotificationMenuItemIcon();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the push icon when push is in use and notifications are enabled for the named channel,
     * and the no-push icon otherwise. Until the push menu has been opened once for this meeting,
     * the matching badge variant replaces it whenever that badge URL is non-blank. For example,
     * with push in use, the channel enabled, the menu never opened and a badge URL set, the result
     * is the push badge icon; after the first opening it becomes the plain push icon.
     */
    private String getImageUrlForPushIcon() {
        String iconUrl;
        //push is inUse and push-permission giving
        if (meetingStorage.isPushNotificationsInUse() && AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push")){
            iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPush());
        } else {
            iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPush());
        }
        //check toolbartooltip badge
        if (!meetingStorage.pushNotificationEverOpened(getMeetingId())) {
            //push-permission giving
            if (meetingStorage.isPushNotificationsInUse() && AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push")) {
                if (org.apache.commons.lang3.StringUtils.isNotBlank(AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPushBadge()))) {
                    iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPushBadge());
                }
            } else {//push-permission denied
                if (org.apache.commons.lang3.StringUtils.isNotBlank(AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPushBadge()))) {
                    iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPushBadge());
                }
            }
        }
        return iconUrl;
    }

    /**
     * Shows a balloon below the anchor with its arrow on top, centered on the anchor, colored from
     * home config indices 15 (background) and 16 (text). Literal "\n" sequences in the localized
     * text become real line breaks. A null anchor, for example when the menu item view is not on
     * screen, shows nothing.
     */
    private void createTooltip(View anchor){
        if (anchor == null) return;
        Balloon.Builder builder = new Balloon.Builder(getApplicationContext());
        builder.setArrowOrientation(com.skydoves.balloon.ArrowOrientation.TOP);
        builder.setArrowPositionRules(com.skydoves.balloon.ArrowPositionRules.ALIGN_ANCHOR);
        builder.setArrowPosition(0.5f);
        builder.setPadding(8);
        builder.setMarginTop(-12);

        builder.setBackgroundColor(getMeetingConfig().getGlobal().getScreenHome().getColor(15, Color.BLACK));
        builder.setTextColor(getMeetingConfig().getGlobal().getScreenHome().getColor(16, Color.WHITE));
        builder.setText(getI18Nstring("mtapp.screenHome.pushtooltip_content").replace("\\n", AppUtils.LINE_SEPARATOR));
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT);
        // Binding the balloon to this activity's lifecycle ties its dismissal to the activity.
        builder.setLifecycleOwner(this);
        Balloon balloon = builder.build();

        // show the balloon unless it is already shown, its context is finishing or its show limit is reached
        balloon.showAlignBottom(anchor);
        View cardView = balloon.getContentView();
        // Raises the arrow's elevation so it is drawn above the balloon body.
        cardView.getRootView().findViewById(R.id.balloon_arrow).setElevation(100);
    }

    @Override
    public void onResume() {
        //check meetingStorage
        setPushNotificationMenuItemIcon();

        // The tooltip is shown only while the push menu has never been opened for this meeting,
        // when this is not the first time the meeting is opened, and when the configured tooltip
        // setting is at least 1.
        if (!meetingStorage.pushNotificationEverOpened(getMeetingId())
                && !meetingStorage.isFirstMeetingOpen(getMeetingId())
                && getMeetingConfig().getGlobal().getScreenHome().getPushSettingsTooltip() >= 1) {


            // Posting defers the lookup until the current message has finished, so the action view
            // has a chance to be laid out; if findViewById still returns null, createTooltip
            // returns without showing anything.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View action_push_notification = findViewById(R.id.action_push_notification);
                    createTooltip(action_push_notification);
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Refreshes the icon when the screen becomes visible again, since push state or
        // notification permission may have changed while another screen was open.
        setPushNotificationMenuItemIcon();
    }

    @Override
    public String getScreenName() {
        return "Home";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // User leaves meeting
        leaveMeeting();
        return true;
    }

    @Override
    public boolean useLightTheme() {
        if (getMeetingConfig() != null){
            // A null light-status-bar flag counts as false through BooleanUtils.isTrue, as does a
            // missing config.
            return org.apache.commons.lang3.BooleanUtils.isTrue(getMeetingConfig().getGlobal().getScreenHome().getLightStatusbar());
        }
        return false;
    }

}
