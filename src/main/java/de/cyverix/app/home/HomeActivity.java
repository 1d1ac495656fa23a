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

import c.n_2;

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

import g.b.k.c_2;
import g.t.c0;

import h.g_2;
import h.i_2;
import h.u.h_2;
import h.z.d;

import i.g.a.k_2;
import i.g.a.l_2;
import i.h.a.t;
import i.h.a.w;
import i.h.a.x;

import n.e0;

public class HomeActivity extends MeetingBaseActivity {

    private static final String TAG = "APP-PRL-527";
    public ActivityHomeBinding binding;
    public ToolbarHomeBinding toolbarBinding;
    public MenuItem pushNotificationMenuItem;
    public PushSettingViewModel viewModel;

    public c_2 drawerToggle;

    /**
     * The theme must be set before super.onCreate and setContentView, because it only applies to
     * views inflated afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //set theme backgrounds
        if (!useLightTheme()) {
            setTheme(R.style.HomeTheme_Light);
        } else {
            setTheme(R.style.HomeTheme_Dark);
        }

        super.onCreate(savedInstanceState);

        viewModel = new c0(this).a(PushSettingViewModel.class);
        setContentView(R.layout.activity_home);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarHomeBinding.bind(binding.mainView);
        setContentView(binding.getRoot());
        setSupportActionBar(toolbarBinding.toolbar);
        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().p(false);

        // With several meetings, the up arrow leaves this meeting through onSupportNavigateUp. In
        // that case no drawer toggle is created and drawerToggle stays null.
        if (hasMultipleMeetings()) {
            //let user go to other meetings
            getSupportActionBar().n(true);
            getSupportActionBar().o(true);
        } else {
            //single meeting active - no need for ActionBarDrawer toggle
            initDrawerToggle();
        }
        initNavigationDrawer();
        initTheme();


        // The observer is tied to this activity. It can fire before onCreateOptionsMenu has set
        // pushNotificationMenuItem, which is why the item is null-checked before use.
        viewModel.getNumberOfActivePushes().f(this, map ->{

            map.forEach(( configUrl, pushCount) -> {
                // Only the entry that this check pairs with the current meeting id changes the
                // icon. Entries for other meetings are ignored.
                if (p.a.a.b.b.b(configUrl, getMeetingId())){

                    // Color slot 1 is the icon tint also used for the drawer toggle and the
                    // navigation icons, so toolbar icons match.
                    int color = getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK);

                    // Any count above zero shows the push icon. A count of zero or below shows the
                    // no-push icon.
                    if (pushCount > 0){

                        String pushIconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPush());

                        if(pushNotificationMenuItem != null && p.a.a.b.b.g(pushIconUrl)) {
                            pushNotificationMenuItem.setVisible(true);

                            final SimpleTarget target = new SimpleTarget(pushIconUrl, pushNotificationMenuItem) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, t.d from) {
                                    Drawable icon = new BitmapDrawable(getResources(), bitmap);
                                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                    pushNotificationMenuItem.setIcon(icon);
                                }
                            };

                            // The tag keeps the target reachable for as long as the main view
                            // lives. The loader is handed nothing but the target, so without this
                            // reference nothing else here would hold on to it while the load is
                            // pending.
                            binding.mainView.setTag(R.id.push_notification_icon, target);
                            t.f(this)
                                    .d(pushIconUrl)
                                    .e()
                                    .d(target);
                        }
                    } else {

                        String noPushIconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPush());

                        if(pushNotificationMenuItem != null && p.a.a.b.b.g(noPushIconUrl)) {
                            pushNotificationMenuItem.setVisible(true);

                            final SimpleTarget target = new SimpleTarget(noPushIconUrl, pushNotificationMenuItem) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, t.d from) {
                                    Drawable icon = new BitmapDrawable(getResources(), bitmap);
                                    icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                                    pushNotificationMenuItem.setIcon(icon);
                                }
                            };

                            // Uses the same tag id as the push branch, so whichever load was
                            // started last is the one kept reachable.
                            binding.mainView.setTag(R.id.push_notification_icon, target);
                            t.f(this)
                                    .d(noPushIconUrl)
                                    .e()
                                    .d(target);

                        }
                    }
                }
            });

        });

    }


    @Override
    public void initNavigationIcons() {
        if (hasMultipleMeetings() && getMeetingConfig() != null) {
            initNavigationIcons(
                    getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK));
        }
    }

    private void initDrawerToggle() {
        drawerToggle = new c_2(this, binding.drawerLayout, toolbarBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.a(drawerToggle);
        Drawable icon = drawerToggle.c;
        if(getMeetingConfig() != null) {
            icon.setColorFilter(getMeetingConfig().getGlobal().getScreenHome().getColor(1, Color.BLACK), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().r(icon);

        }
    }

    private void initTheme() {
        //customize main
        binding.mainView.setBackgroundColor(getMeetingConfig().getGlobal().getScreenHome().getColor(0, Color.WHITE));

        boolean lightTheme = false;
        if (useLightTheme()) {
            lightTheme = true;
            //make overflowmenu icon white
            AppUtils.setOverflowButtonColor(this, Color.WHITE);
        } else {
            //make overflowmenu icon black
            AppUtils.setOverflowButtonColor(this, Color.BLACK);
        }
        setStatusBarColor(getMeetingConfig().getGlobal().getScreenHome().getColor(28, Color.LTGRAY), lightTheme);

        final MeetingConfig config = getMeetingConfig();
        // Without a meeting config there are no tiles, background image or header image.
        if (config == null) {
            return;
        }
        final String imageUrl = AppUtils.getImageUrl(config.getGlobal().getScreenHome().getAssets().getImgBackground());
        if(p.a.a.b.b.g(imageUrl)) {
            final SimpleTarget scrollViewTarget = new SimpleTarget(imageUrl, binding.homeContainerScroller) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, t.d from) {
                    final Resources res = getResources();
                    binding.homeContainerScroller.setBackground(new BitmapDrawable(res, bitmap));
                }
            };

            // set size the image should have
            final Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            final int width = size.x;
            final int height = size.y;

            binding.homeContainerScroller.setTag(R.id.home_screen_scroller_bg_image, scrollViewTarget);
            x requestCreator = t.f(this).d(imageUrl);
            w.b requestBuilder = requestCreator.b;
            requestBuilder.e = true;
            requestBuilder.b(width, height);
            requestCreator.d_4 = false;
            requestCreator.d(scrollViewTarget);
        }


        // Home TILES
        for (String moduleName : config.getGlobal().getModulesAvailable()) {
            final MeetingModule module = config.getModuleByName(moduleName);
            final Boolean onHomescreen = module.getOnHomescreen();

            // A missing onHomescreen value counts as shown. Only an explicit false hides the tile.
            if (!Boolean.FALSE.equals(onHomescreen)) {
                //noinspection ConstantConditions
                ImageView button = createTile(module, moduleName, "tracking".equals(moduleName));
                binding.homeContainer.addView(button);
            }
        }

        //Space at end to correct navigationbar height
        Space space = new Space(this);
        // The spacer is as tall as the navigation bar, so the last tile can scroll out from under
        // it. On devices without a navigation bar the height is 0.
        space.setMinimumHeight(calcNavBarHeight());
        binding.homeContainer.addView(space);

        //toolbar customization
        initToolbarBackgroundImage();

        { //set title
            final String title = getMeetingConfig().getGlobal().getScreenHome().getTitle();
            if (p.a.a.b.b.g(title)) {
                // The title value "_meetingname" is a placeholder for the meeting's own title
                // text.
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
        // This adds the status bar height on top of the existing padding. Running it a second time
        // would add the height twice.
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbarBinding.toolbar.getPaddingTop() + calcStatusBarHeightPx(),
                toolbarBinding.toolbar.getPaddingRight(), toolbarBinding.toolbar.getPaddingBottom());

        if (useLightTheme()){
            // The window is allowed to extend under the status bar, which is why the toolbar
            // padding above makes room for it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private int calcNavBarHeight() {
        int result = 0;
        if(deviceHasNavBar()) {
            // getIdentifier returns 0 when the platform has no such resource, and the height then
            // stays 0.
            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private boolean deviceHasNavBar() {
        // Without this platform flag, the device is treated as having no navigation bar.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if(id > 0)
            return getResources().getBoolean(id);
        else
            return false;
    }

    @Override
    public int calcStatusBarOffset(){
        // The base offset is used only for a light status bar on a device without a top notch.
        // Every other case uses the full status bar height.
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
        // Notch devices prefer their own header image and fall back to the regular header image.
        if (hasTopNotch()) { //has top notch
            headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeaderX();
            if (p.a.a.b.b.d(headerImage)){
                headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeader();
            }
            Log.d(TAG, "Init TopNotch HeaderImage");
        } else {
            headerImage = config.getGlobal().getScreenHome().getAssets().getImgHeader();
        }

        final String imageUrl = AppUtils.getImageUrl(headerImage);
        if(p.a.a.b.b.g(imageUrl)) {
            final SimpleTarget target = new SimpleTarget(imageUrl, toolbarBinding.toolbar) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, t.d from) {
                    final Resources res = getResources();
                    toolbarBinding.toolbar.setBackground(new BitmapDrawable(res, bitmap));
                }
            };

            toolbarBinding.toolbar.setTag(R.id.home_screen_top_image, target);
            x requestCreator = t.f(this).d(imageUrl);
            requestCreator.d_4 = false;
            requestCreator.d(target);
        }
    }

    private void initToolbarMenuIcon(final String url) {
        final String imageUrl = AppUtils.getImageUrl(url);
        if(p.a.a.b.b.g(imageUrl)) {
            final SimpleTarget target = new SimpleTarget(imageUrl, toolbarBinding.toolbar) {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, t.d from) {
                    final Drawable icon = new BitmapDrawable(toolbarBinding.toolbar.getResources(), bitmap);
                    toolbarBinding.toolbar.setNavigationIcon(icon);
                    toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.drawerLayout.u(Gravity.START);
                        }
                    });
                }
            };

            // The tag is stored only when a content view exists. Otherwise the target is
            // referenced only by the load itself.
            final View mainView = getContentView();
            if(mainView != null) {
                mainView.setTag(R.id.menu_icon, target);
            }

            x requestCreator = t.f(toolbarBinding.toolbar.getContext()).d(imageUrl);
            requestCreator.d_4 = false;
            requestCreator.d(target);
        }
    }

    private ImageView createTile(MeetingModule module, final String moduleName, boolean isTracking) {
        final Context context = this;

        final ImageView button = new ImageView(this);
        button.setScaleType(ImageView.ScaleType.FIT_START);
        button.setAdjustViewBounds(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final String tileUrl;
        // Logged-in tracking shows the active image while the GPS service runs, and the logged-in
        // image otherwise. Logged-out tracking uses the default image.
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
        if(p.a.a.b.b.g(tileUrl)) {
            x requestCreator = t.f(context).d(tileUrl);
            requestCreator.d_4 = false;
            requestCreator.c(button, null);
        } else {
            x requestCreator = t.f(context).d(AppUtils.getImageUrl(module.getAssets().getImgBgEventdetailTile()));
            requestCreator.d_4 = false;
            requestCreator.c(button, null);
        }
        button.setOnClickListener(createOnClickListener(module, moduleName));
        return button;
    }

    /**
     * Returns null for text, image and unknown types, so those tiles are not clickable. A map
     * module shown on the home screen throws here, which aborts building the tiles.
     */
    private View.OnClickListener createOnClickListener(MeetingModule module, final String moduleName) {
        View.OnClickListener onClickListener = null;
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
                onClickListener = view -> {

                    // The login is looked up at tap time, so logging in or out after the tiles are
                    // built still takes effect.
                    Login login = loginStorage.find(getMeetingId());
                    Intent myIntent;
                    if (login != null) {
                        // A disabled tutorial goes straight to tracking. Otherwise the tutorial
                        // opens first, with the same extras.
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
                onClickListener = view -> {
                    final String linkStr = ((SocialModule) module).getLink();
                    final String link;
                    // The link's i18n key, when present, wins over the raw link.
                    if (p.a.a.b.b.g(module.getLinkStr())) {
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
                    // The style always comes from the first favorites module, while the extra
                    // carries the name of the tile that was tapped.
                    String firstName = getMeetingConfig().getFirstModuleNameByType("favorites");
                    if (p.a.a.b.b.g(firstName)) {
                        FavoritesModule favModule = ((FavoritesModule) getMeetingConfig().getModuleByName(getMeetingConfig().getFirstModuleNameByType("favorites")));
                        Intent myIntent;
                        if (p.a.a.b.b.c(favModule.getStyle(), "searchbar")){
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
                throw new UnsupportedOperationException("Unsupported Module type: " + module.getType());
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

    private void setPushNotificationMenuItemIcon() {
        final Config config = getMeetingConfig();
        if (pushNotificationMenuItem != null && config != null) {
            int color = config.getGlobal().getScreenHome().getColor(1, Color.BLACK);
            final String pushIconUrl = getImageUrlForPushIcon();
            if (pushNotificationMenuItem != null && p.a.a.b.b.g(pushIconUrl)) {
                pushNotificationMenuItem.setVisible(true);
                g_2.a loaderBuilder = new g_2.a(this);
                e0.a clientBuilder = new e0.a();
                clientBuilder.k = d.a(this);
                loaderBuilder.b_4 = new e0(clientBuilder);
                g_2 imageLoader = loaderBuilder.a();

                h.w.b target = new h.w.b() {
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

                h_2.a requestBuilder = new h_2.a(this);
                requestBuilder.c_4 = pushIconUrl;
                requestBuilder.d = target;
                requestBuilder.G = null;
                requestBuilder.H = null;
                requestBuilder.I = null;
                requestBuilder.b(true);
                h_2 request = requestBuilder.a();
                ((i_2) imageLoader).a(request);
                // Keeps the target reachable under the same tag id as the observer's loads,
                // replacing whichever was set before.
                binding.mainView.setTag(R.id.push_notification_icon, target);

            }
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.g();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            c_2 abt = drawerToggle;
            abt.a.c();
            abt.g();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (drawerToggle != null) {
            // The drawer toggle gets the item first. If it consumes the item, nothing else runs.
            if(drawerToggle.e(item))
                return true;
        }
        //check PushNotification
        if (item.getItemId() == R.id.action_push_notification){
            //show push dialogfragment
            g.q.d.c_2 dropdownDialogFragment = PushSettingsDialogFragment.Companion.newInstance();
            dropdownDialogFragment.setCancelable(false);
            dropdownDialogFragment.show(getSupportFragmentManager(), "pushsettings_dialog_fragment");
            //mark push notification menu as opened
            meetingStorage.setPushNotificationEverOpened(getMeetingId(), true);
            setPushNotificationMenuItemIcon();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the push or no-push icon depending on whether pushes are in use and notifications are
     * allowed. While the menu has never been opened, the matching badge variant replaces it, but
     * only if the badge URL passes the same check.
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
                if (p.a.a.b.b.g(AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPushBadge()))) {
                    iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconPushBadge());
                }
            } else {//push-permission denied
                if (p.a.a.b.b.g(AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPushBadge()))) {
                    iconUrl = AppUtils.getImageUrl(getMeetingConfig().getGlobal().getScreenHome().getAssets().getImgIconNoPushBadge());
                }
            }
        }
        return iconUrl;
    }

    private void createTooltip(View anchor){
        if (anchor == null) return;
        Balloon.a builder = new Balloon.a(getApplicationContext());
        builder.q = i.g.a.b.TOP;
        builder.p = i.g.a.a.ALIGN_ANCHOR;
        builder.o = 0.5f;
        builder.d = i.d.a.c.k.h.b.C0(builder.y0, 8);
        builder.e = i.d.a.c.k.h.b.C0(builder.y0, 8);
        builder.f = i.d.a.c.k.h.b.C0(builder.y0, 8);
        builder.g = i.d.a.c.k.h.b.C0(builder.y0, 8);
        builder.j = i.d.a.c.k.h.b.C0(builder.y0, -12);

        builder.y = getMeetingConfig().getGlobal().getScreenHome().getColor(15, Color.BLACK);
        builder.C = getMeetingConfig().getGlobal().getScreenHome().getColor(16, Color.WHITE);
        builder.B = getI18Nstring("mtapp.screenHome.pushtooltip_content").replace("\\n", AppUtils.LINE_SEPARATOR);
        builder.p0 = k_2.OVERSHOOT;
        builder.m0 = this;
        Balloon balloon = new Balloon(builder.y0, builder);

        // show the balloon unless it is already shown, its context is finishing or its show limit is reached
        showTooltip: {
            if (!balloon.j && !balloon.k) {
                Context balloonContext = balloon.n;
                boolean finishing = balloonContext instanceof Activity && ((Activity) balloonContext).isFinishing();
                if (!finishing && anchor.isAttachedToWindow()) {
                    balloon.j = true;
                    String preferenceName = balloon.o.s0;
                    if (preferenceName != null) {
                        l_2 persistence = (l_2) balloon.m.getValue();
                        int showTimes = balloon.o.t0;
                        // Once the stored count reaches the limit, the optional callback runs and
                        // the balloon is not shown.
                        if (persistence.a(preferenceName) >= showTimes) {
                            c.u.b.a<n_2> onShownMaxTimes = balloon.o.u0;
                            if (onShownMaxTimes != null) {
                                onShownMaxTimes.invoke();
                            }
                            break showTooltip;
                        }
                        l_2 countPersistence = (l_2) balloon.m.getValue();
                        // Each showing raises the stored count under "SHOWED_UP" plus the
                        // preference name. With a limit of 3 and a stored 2, the balloon shows and
                        // 3 is stored; next time 3 >= 3 stops it.
                        int shownCount = countPersistence.a(preferenceName) + 1;
                        SharedPreferences preferences = l_2.b;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("SHOWED_UP" + preferenceName, shownCount).apply();
                    }
                    long autoDismissDuration = balloon.o.l0;
                    // A duration of -1 means the balloon stays until it is dismissed some other
                    // way.
                    if (autoDismissDuration != -1L) {
                        new Handler(Looper.getMainLooper()).postDelayed(new i.g.a.c_2(balloon), autoDismissDuration);
                    }
                    anchor.post(new i.g.a.j_2(balloon, anchor, balloon, anchor, 0, 0));
                    break showTooltip;
                }
            }
            if (balloon.o.h0) {
                balloon.h();
            }
        }
        View cardView = balloon.f.c;
        // The arrow's elevation is raised so it draws above the balloon's card.
        cardView.getRootView().findViewById(R.id.balloon_arrow).setElevation(100);
    }

    @Override
    public void onResume() {
        //check meetingStorage
        setPushNotificationMenuItemIcon();

        // The tooltip appears only if the push menu was never opened, this is not the first time
        // the meeting is opened, and the config asks for the tooltip.
        if (!meetingStorage.pushNotificationEverOpened(getMeetingId())
                && !meetingStorage.isFirstMeetingOpen(getMeetingId())
                && getMeetingConfig().getGlobal().getScreenHome().getPushSettingsTooltip() >= 1) {


            // Posting defers the lookup until after the current message, when the menu views may
            // exist. createTooltip returns quietly if the anchor is still missing.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View action_push_notification = findViewById(R.id.action_push_notification);
                    createTooltip(action_push_notification);
                }
            });
        }
        // The icon refresh and tooltip scheduling happen before super.onResume.
        super.onResume();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Refreshing on every start picks up permission or setting changes made while the screen
        // was away.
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
            // Without a meeting config the status bar is never treated as light.
            return c.a.a.a.v0.m.o1.c_2.h0(getMeetingConfig().getGlobal().getScreenHome().getLightStatusbar());
        }
        return false;
    }

}
