/*
 * Shows a meeting's athlete detail screen in one of three layouts, chosen by
 * meetingStorage.isDisplayMap() and then useGoogleMaps(), with a shared toolbar and details
 * content bound into whichever layout was inflated. onCreate picks the selected participant from
 * intent extras or the login, sizes the collapsible details panel and applies theme colours from
 * screenAthleteDetail. With a map, loading is staged: onMapInitializationCompleted starts
 * TracksAsyncTask, and onTracksInitializationCompleted sets isTracksInitializationCompleted,
 * starts OverlayCategoriesAsyncTask and calls initViewData, which loads splits and starts the
 * overview's refresh timers. Without a map, onCreate sets that flag itself, so onStart calls
 * initViewData at once, which polls one participant's splits on a Timer. onStop stops the timers
 * that initViewData started.
 */
package de.cyverix.app.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;

import org.apache.commons.lang3.BooleanUtils;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.Global;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.ScreenAthleteDetail;
import de.cyverix.app.common.task.SharingLinkAsyncTask;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.task.api.TracksAsyncTask;
import de.cyverix.app.databinding.ActivityMapGoogleBinding;
import de.cyverix.app.databinding.ActivityMapHereBinding;
import de.cyverix.app.databinding.ActivityMapNoneBinding;
import de.cyverix.app.databinding.MapContentBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.favorites.FavoritesListActivity;
import de.cyverix.app.map.task.api.OverlayCategoriesAsyncTask;

import androidx.appcompat.app.AlertDialog;

import coil.ImageLoader;
import coil.request.ImageRequest;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MapActivity extends MeetingBaseActivity {

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; the class-name prefix keeps
     * them apart from keys that other classes put into the same Bundle.
     */
    public static final String KEY_SELECTED_PARTICIPANT_ID = MapActivity.class.getName() + ".SELECTED_PARTICIPANT_ID";
    public static final String KEY_POI_ACTIVATION_STATUS_MAP = MapActivity.class.getName() + ".POI_ACTIVATION_STATUS_MAP";

    /**
     * Starts true and is overwritten from settingsStorage at the end of each initViewData call.
     */
    public boolean hasMetricUnitsEnabled = true;
    public ToolbarBinding toolbarBinding;
    public ActivityMapGoogleBinding googleBinding;
    public ActivityMapNoneBinding noneBinding;
    public ActivityMapHereBinding hereBinding;
    public MapContentBinding mapContentBinding;
    /**
     * Entered values come from intent extras. The selected values name the participant and event
     * currently shown and can change through the setters. The logged-in id comes from
     * getLoginParticipantId() and is read again by initViewData.
     */
    public String enteredParticipantId;
    public String enteredEventKey;
    public String selectedEventKey;
    public String selectedParticipantId;
    public String loggedInParticipantId;
    public ScreenAthleteDetail screenAthleteDetail;
    /**
     * True while toggleDetailsPanel has collapsed the details panel to zero height; isFullscreen()
     * also reports true while the POI view is visible.
     */
    public boolean isFullscreen;

    /**
     * Used only when no map is shown; startSingleSplitDataLoadingTimer replaces it and onStop
     * cancels it.
     */
    public Timer singleSplitDataLoadingTimer;
    /**
     * Gates onStart. With a map, it stays false until onTracksInitializationCompleted, so the
     * first onStart skips initViewData and that callback calls initViewData(true) instead. Without
     * a map, onCreate sets it to true.
     */
    public boolean isTracksInitializationCompleted = false;


    //binding access
    private Class getActiveBinding() {
        if(this.meetingStorage.isDisplayMap()) {
            if (useGoogleMaps())
                return ActivityMapGoogleBinding.class;
            else
                return ActivityMapHereBinding.class;
        }
        else
            return ActivityMapNoneBinding.class;
    }


    /**
     * Serves as the favorites refresh period for the map overview timer and as the polling period
     * of the single-splits timer.
     */
    private int getUpdateIntervalFavorites(int defaultMs) {
        int updateFavoritesMs;
        Global global = this.getGlobalConfig();
        if(global.getUpdateIntervalFavorites() != null && global.getUpdateIntervalFavorites() > 0) {
            // The config value is in seconds, e.g. 30 becomes 30000 ms. Null, zero or negative
            // falls back to defaultMs, since a timer period must be positive.
            updateFavoritesMs = global.getUpdateIntervalFavorites() * 1000;
            Log.v("MIKA-PRL-527", String.format("Use UpdateFavorites Interval: %s", updateFavoritesMs));
        } else {
            updateFavoritesMs = defaultMs;
            Log.d("MIKA-PRL-527", String.format("Use Default UpdateFavorites Interval: %s", updateFavoritesMs));
        }
        return updateFavoritesMs;
    }

    /**
     * Reads the screenAthleteDetail field, so it can run only after onCreate has assigned it.
     * Unlike the favorites interval, the value is already in milliseconds and is used as it is.
     * For example, a null intervals object or a value of 0 gives defaultMs, which is 1000 from
     * initViewData.
     */
    private int getUpdateIntervalRealLocation(int defaultMs) {
        int updateRealLocationMs;
    if (screenAthleteDetail.getIntervals() != null && screenAthleteDetail.getIntervals()
                        .getUpdateUserLocationMs() != null && screenAthleteDetail.getIntervals()
                .getUpdateUserLocationMs() > 0)
            updateRealLocationMs = screenAthleteDetail.getIntervals().getUpdateUserLocationMs();
        else
            updateRealLocationMs = defaultMs;
    return  updateRealLocationMs;
    }

    /**
     * Walks from the meeting config down to the intervals and returns defaultMs if any checked
     * step is null. A configured value is taken as milliseconds without conversion; initViewData
     * passes 1000 as the default.
     */
    private int getUpdateRacemapAndroid(int defaultMs) {
        int updateRacemapMs;
        Config meetingConfig = getMeetingConfig();
        if (meetingConfig != null && meetingConfig.getGlobal().getScreenAthleteDetail() != null
                && meetingConfig.getGlobal().getScreenAthleteDetail().getIntervals() != null
                && meetingConfig.getGlobal().getScreenAthleteDetail().getIntervals()
                .getUpdateRacemapAndroid() != null) {
            updateRacemapMs = meetingConfig.getGlobal().getScreenAthleteDetail().getIntervals()
                    .getUpdateRacemapAndroid();
            Log.v("MIKA-PRL-527", String.format("Use UpdateRacemap Interval: %s", updateRacemapMs));
        } else {
            updateRacemapMs = defaultMs;
            Log.d("MIKA-PRL-527", String.format("Use Default UpdateRacemap Interval: %s", updateRacemapMs));
        }
        return updateRacemapMs;
    }



    /**
     * Starts the panel expanded, matching isFullscreen being false, so the button shows the
     * arrow-down image. The image is loaded only for a non-blank URL, through a new crossfading
     * ImageLoader; toggleDetailsPanel uses the shared loader from coil.Coil instead.
     */
    private void initSplitButton(final int detailsHeight) {

        final String url = AppUtils.getImageUrl(screenAthleteDetail.getAssets().getImgDetailArrowDown());
        if (StringUtils.isNotBlank(url)) {
            ImageLoader.Builder sheetBuilder = new ImageLoader.Builder(this);
            sheetBuilder.crossfade(true);
            ImageLoader sheet = sheetBuilder.build();
            ImageRequest.Builder textItemBuilder = new ImageRequest.Builder(this);
            textItemBuilder.data(url);
            ImageRequest textItem = textItemBuilder.crossfade(true).target(mapContentBinding.mapSplitButton).build();
            sheet.enqueue(textItem);
        }

        // set the initial height of the details view
        mapContentBinding.mapDetailsView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, detailsHeight));

    }

    /**
     * Calls initToolbarTheme first and then sets the action bar background, title and title colour
     * again. The values set here are the ones that remain, including the "*** AthleteDetail ***"
     * title fallback. The page background goes to mainScreen of whichever binding is active.
     */
    private void initTheme() {
        initToolbarTheme();
        //set the backgrounds
        if (getActiveBinding() == ActivityMapGoogleBinding.class)
            googleBinding.mainScreen.setBackgroundColor(this.screenAthleteDetail.getColor(0, Color.LTGRAY));
        else if (getActiveBinding() == ActivityMapHereBinding.class)
            hereBinding.mainScreen.setBackgroundColor(this.screenAthleteDetail.getColor(0, Color.LTGRAY));
        else
            noneBinding.mainScreen.setBackgroundColor(this.screenAthleteDetail.getColor(0, Color.LTGRAY));
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.screenAthleteDetail.getColor(11, Color.LTGRAY)));
        toolbarBinding.toolbarTitle.setText(this.getI18Nstring(this.screenAthleteDetail.getCaptionTile(), "*** AthleteDetail ***"));
        toolbarBinding.toolbarTitle.setTextColor(this.screenAthleteDetail.getColor(13, Color.DKGRAY));

        mapContentBinding.mapPoiView.setBackgroundColor(this.screenAthleteDetail.getColor(7, Color.DKGRAY));

        // Sets the status bar colour a third time, through the base-class helper, after
        // initToolbarTheme has already set it on the window.
        this.setStatusBarColor(this.screenAthleteDetail.getColor(11, Color.LTGRAY),
                this.screenAthleteDetail.getLightStatusbar());
    }

    /**
     * Colours the action bar and title, tints the navigation icon with SRC_IN so only its shape
     * keeps the configured colour, and colours the status bar.
     */
    private void initToolbarTheme() {
        this.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.screenAthleteDetail.getColor(11, Color.WHITE)));
        toolbarBinding.toolbarTitle.setText(this.getI18Nstring(this.screenAthleteDetail.getCaptionTile(), "*** My Tracking ***"));
        toolbarBinding.toolbarTitle.setTextColor(this.screenAthleteDetail.getColor(13, Color.BLACK));


        toolbarBinding.toolbar.getNavigationIcon().setColorFilter(new PorterDuffColorFilter(screenAthleteDetail.getColor(12, Color.BLACK), PorterDuff.Mode.SRC_IN));

        final Window window = this.getWindow();

        // let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(this.screenAthleteDetail.getColor(11, Color.LTGRAY));
        //update light mode for status bar
        if (BooleanUtils.isTrue(screenAthleteDetail.getLightStatusbar())) {
            return;
        }
        int flags = window.getDecorView().getSystemUiVisibility(); // get current flag
        // The OR keeps every other system UI flag already set on the decor view.
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add SYSTEM_UI_FLAG_LIGHT_STATUS_BAR to flag
        window.getDecorView().setSystemUiVisibility(flags); // set it to the current activity's decor view
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("MIKA-PRL-527", "Init: MapActivity");
        super.onCreate(savedInstanceState);

        this.getMikaApplication().reInitGeoAsyncTaskDateMap();

        // With a map, the extras are read here, before the layout is chosen. The no-map branch
        // reads only the participant id, further down.
        if (this.meetingStorage.isDisplayMap()) {
            //get intent params
            if (this.getIntent().getExtras() != null) {
                this.enteredParticipantId = this.getIntent().getExtras().getString(AppConstants.INTENT_KEY_PARTICIPANT_ID, null);
                this.enteredEventKey = this.getIntent().getExtras().getString(AppConstants.INTENT_KEY_PARTICIPANT_EVENT_KEY, null);
                Log.d("MIKA-PRL-527", "EVENT KEY: " + enteredEventKey);
                // Entered values replace the selection only when StringUtils.isNotBlank accepts them.
                if (StringUtils.isNotBlank(this.enteredParticipantId)) {
                    this.selectedParticipantId = this.enteredParticipantId;
                }
                if (StringUtils.isNotBlank(this.enteredEventKey)) {
                    this.selectedEventKey = this.enteredEventKey;
                }
            }

            if (this.useGoogleMaps()) {
                Log.d("MIKA-PRL-527", "Init: Google Maps");
                //let google view be the base layout
                googleBinding = ActivityMapGoogleBinding.inflate(this.getLayoutInflater());
                //sets google
                setContentView(googleBinding.getRoot());

                toolbarBinding = ToolbarBinding.bind(googleBinding.mainScreen);
                //sets content
                mapContentBinding = MapContentBinding.bind(googleBinding.layoutAthleteDetails);
            } else {
                Log.d("MIKA-PRL-527", "Init: Here Maps");
                //let here view be the base layout
                hereBinding = ActivityMapHereBinding.inflate(this.getLayoutInflater());
                //sets here
                setContentView(hereBinding.getRoot());
                //sets toolbar
                toolbarBinding = ToolbarBinding.bind(hereBinding.mainScreen);
                //sets content
                mapContentBinding = MapContentBinding.bind(hereBinding.getRoot());
            }

        } else {
            Log.d("MIKA-PRL-527", "Init: None Maps");
            //let none view be the base layout
            noneBinding = ActivityMapNoneBinding.inflate(this.getLayoutInflater());
            //sets no maps
            setContentView(noneBinding.getRoot());
            //sets toolbar
            toolbarBinding = ToolbarBinding.bind(noneBinding.mainScreen);
            //sets content
            mapContentBinding = MapContentBinding.bind(noneBinding.getRoot());
        }

        // The toolbar must be the support action bar before initTheme runs, because initTheme and
        // initToolbarTheme call getSupportActionBar() and set its background.
        this.setSupportActionBar(toolbarBinding.toolbar);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // initialize hamburger menu
        this.initNavigationDrawer();

        // Must be assigned before initSplitButton, initTheme and the interval getters, which all
        // read this field.
        this.screenAthleteDetail = this.getMeetingConfig().getGlobal().getScreenAthleteDetail();

        if (this.meetingStorage.isDisplayMap()) {

            this.loggedInParticipantId = this.getLoginParticipantId();
            // Fallback order: a non-blank participant id from the extras, then the logged-in
            // participant.
            if (StringUtils.isBlank(this.selectedParticipantId)) {
                this.selectedParticipantId = this.loggedInParticipantId;
            }

            Display display = getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            display.getSize(outPoint);
            // The panel takes 45% of the display height, truncated: on a 2000-pixel-tall display,
            // 2000 * 0.45 gives 900.
            final int detailsHeight = (int) (outPoint.y * 0.45);
            // set initial height of our athletes detail view
            mapContentBinding.mapDetailsView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, detailsHeight));
            this.initSplitButton(detailsHeight);

            // The listener captures the same detailsHeight, so collapsing and expanding returns
            // the panel to exactly this height.
            mapContentBinding.mapSplitButton.setOnClickListener(v -> toggleDetailsPanel(detailsHeight, v));
        } else {
            // Without a map, only the participant id is read from the extras, and it becomes both
            // the entered and the selected id; no event key is read here.
            if (this.getIntent().getExtras() != null && this.getIntent().getExtras()
                                                                                               .containsKey(AppConstants.INTENT_KEY_PARTICIPANT_ID)) {
                this.selectedParticipantId = this.enteredParticipantId = this.getIntent()
                                                                                                      .getExtras()
                                                                                                      .getString(AppConstants.INTENT_KEY_PARTICIPANT_ID,
                                                                                                              null);
            } else
                Log.w("MIKA-PRL-527", "ParticipantId is not set");


            // The split button is hidden and the details fill the screen. The flag is set here
            // because there are no tracks to wait for, so onStart calls initViewData straight
            // away.
            mapContentBinding.mapSplitButton.setVisibility(View.GONE);
            mapContentBinding.mapDetailsView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            isTracksInitializationCompleted = true;
        }

        // Theming comes last because it needs toolbarBinding, mapContentBinding and
        // screenAthleteDetail, which are all set above.
        this.initTheme();
    }

    @Override
    public String getScreenName() {
        return "AthleteDetails";
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so loading and timers restart after
        // onStop stopped them. Passing false re-enables follow mode only if the overview does not
        // report it as disabled.
        if (isTracksInitializationCompleted)
            this.initViewData(false);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops what initViewData started: the overview timer in the Google layout, the race-time
        // counter and the single-splits timer.
        if (getActiveBinding() == ActivityMapGoogleBinding.class)
            googleBinding.mapOverviewView.stopTimer();
        else if (getActiveBinding() == ActivityMapHereBinding.class)
            ;

        mapContentBinding.mapDetailsView.binding.mapDetailsRaceTime.stopCounter();
        this.stopSingleSplitDataLoadingTimer();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart. Because onSaveInstanceState skips a blank id, the key
        // can be absent, and Bundle.getString then returns null, which clears the selection.
        this.selectedParticipantId = savedInstanceState.getString(KEY_SELECTED_PARTICIPANT_ID);
        final Serializable map = savedInstanceState.getSerializable(KEY_POI_ACTIVATION_STATUS_MAP);
        // The POI activation map is restored only if the saved value is a HashMap and the Google
        // layout is active.
        if (map instanceof HashMap) {
            if (getActiveBinding() == ActivityMapGoogleBinding.class)
                googleBinding.mapOverviewView.poiActivationStatusMap = (HashMap) map;
            else if (getActiveBinding() == ActivityMapHereBinding.class)
                ;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A blank selection is not written at all, which is why the restore side can read null.
        if (StringUtils.isNotBlank(this.selectedParticipantId)) {
            outState.putString(KEY_SELECTED_PARTICIPANT_ID, this.selectedParticipantId);
        }

        if (getActiveBinding() == ActivityMapGoogleBinding.class)
            outState.putSerializable(KEY_POI_ACTIVATION_STATUS_MAP, googleBinding.mapOverviewView.poiActivationStatusMap);
        else if (getActiveBinding() == ActivityMapHereBinding.class)
            ;
    }

    @Override
    public void onBackPressed() {
        // When this activity is the root of its task, back opens the favorites list of the
        // meeting's first favorites module and finishes this activity. If there is no such module,
        // or the activity is not the task root, the default back handling runs.
        if (this.isTaskRoot()) {
            String moduleName = this.getMeetingConfig().getFirstModuleNameByType("favorites");
            if (StringUtils.isNotBlank(moduleName)) {
                Intent intent = new Intent(this, FavoritesListActivity.class);
                intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
                this.startActivity(intent);
                finish();
                return;
            }
        }

        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        if (itemId == R.id.action_share) {
            // The link is built asynchronously from the meeting id and the selected participant,
            // then offered as plain text through a system chooser. The method returns true even
            // with no selected participant, so the item counts as handled with nothing shared.
            if (StringUtils.isNotBlank(this.selectedParticipantId)) {
                new SharingLinkAsyncTask(this, sharingLink -> {
                    final Intent sendIntent = new Intent(Intent.ACTION_SEND)
                                                      .putExtra(Intent.EXTRA_TEXT, sharingLink)
                                                      .setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, this.getI18Nstring(I18N.Key.GENERAL_SHARE_TITLE)));
                }).execute(this.getMeetingId(), this.selectedParticipantId);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty result array, as with an interrupted request, starts as false and counts as
            // denied. Otherwise one non-granted entry is enough: [GRANTED, DENIED] ends false.
            boolean permissionsGranted = grantResults.length > 0;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                }
            }

            if (permissionsGranted) {
                if (getActiveBinding() == ActivityMapGoogleBinding.class)
                    googleBinding.mapOverviewView.moveToMyPosition();
                else if (getActiveBinding() == ActivityMapHereBinding.class)
                    ;

            } else {
                // The dialog is skipped while the activity is finishing, because an AlertDialog
                // needs a live window to show in.
                if (!this.isFinishing()) {
                    AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(this);
                    permissionDialogBuilder.setTitle(this.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_HEADLINE_MISSING_MAP_VIEW_PERMISSIONS));
                    permissionDialogBuilder.setMessage(this.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_CONTENT_MISSING_MAP_VIEW_PERMISSIONS));
                    AlertDialog permissionDialog = permissionDialogBuilder.show();
                    permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    permissionDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.action_menu, menu);

        final MenuItem action_share = menu.findItem(de.cyverix.app.R.id.action_share);
        if (action_share != null) {
            action_share.setVisible(true);
            // The share icon is tinted with the same configured colour index as the toolbar
            // navigation icon.
            action_share.getIcon().setTint(this.screenAthleteDetail.getColor(12, Color.BLACK));
            // only the Google Maps layout is bound to googleBinding
            if (googleBinding != null) {
                // Stores the menu item as a tag on the Google layout's main screen under
                // R.id.share_icon.
                googleBinding.mainScreen.setTag(R.id.share_icon, action_share);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }


    //----Init--------------------------------------------------------------------------------------

    public void onMapInitializationCompleted() {
        // Starts loading the meeting's tracks into the Google overview, passing the meeting id and
        // a null second argument.
        if (getActiveBinding() == ActivityMapGoogleBinding.class)
            new TracksAsyncTask(googleBinding.mapOverviewView, this.getMikaApplication()).execute(this.getMeetingId(), null);
        else if (getActiveBinding() == ActivityMapHereBinding.class)
            ;
    }

    public void onTracksInitializationCompleted() {
        // Setting the flag first lets later onStart calls reload data. Passing true to
        // initViewData turns follow mode on regardless of its previous state.
        isTracksInitializationCompleted = true;
        if (getActiveBinding() == ActivityMapGoogleBinding.class)
            new OverlayCategoriesAsyncTask(this, googleBinding.mapOverviewView).execute(this.getMeetingId());
        else if (getActiveBinding() == ActivityMapHereBinding.class)
            ;


        initViewData(true);
    }

    /**
     * With a map, checks that the selected id is still valid, loads splits for it and for all
     * favorites, and starts the overview timers; without a map, starts single-participant polling.
     */
    private void initViewData(boolean isFollowDisabledOnFreshStartup) {

        if (this.meetingStorage.isDisplayMap()) {

            final Set<String> favorites = this.getFavoritesStorage().findAllIds();
            // A selected id stays when it is the logged-in id, the entered id or a favorite.
            // Otherwise it is replaced, in order, by the logged-in id, the entered id, the first
            // id the favorites set yields, or null. Example: selected "17", no login, no entered
            // id and favorites {"4"} gives "4". A blank selection is left as it is.
            if (StringUtils.isNotBlank(this.selectedParticipantId) && !StringUtils.equals(this.loggedInParticipantId,
                    this.selectedParticipantId) && !StringUtils.equals(this.enteredParticipantId,
                    this.selectedParticipantId) && !favorites.contains(this.selectedParticipantId)) {
                if (StringUtils.isNotBlank(this.loggedInParticipantId)) {
                    this.selectedParticipantId = this.loggedInParticipantId;
                } else if (StringUtils.isNotBlank(this.enteredParticipantId)) {
                    this.selectedParticipantId = this.enteredParticipantId;
                } else if (!favorites.isEmpty()) {
                    this.selectedParticipantId = favorites.iterator().next();
                } else {
                    this.selectedParticipantId = null;
                }
            }
            // Adds the selected and entered ids to the set before it is joined, so the multi
            // loader covers them even when they are not favorites: favorites {"4","9"} plus
            // entered "12" gives a joined list of three ids.
            if (StringUtils.isNotBlank(this.selectedParticipantId)) {
                favorites.add(this.selectedParticipantId);
            }
            if (StringUtils.isNotBlank(this.enteredParticipantId)) {
                favorites.add(this.enteredParticipantId);
            }
            final String participantIds = AppUtils.toCommaSeparated(favorites);

            if (getActiveBinding() == ActivityMapGoogleBinding.class) {
                // One load covers every id for the overview; a second load covers only the
                // selected participant and feeds both the details view and the overview.
                SplitsAsyncTask.createForMultiLoader(this, googleBinding.mapOverviewView).execute(participantIds);
                SplitsAsyncTask.createForSingleLoader(this, mapContentBinding.mapDetailsView, googleBinding.mapOverviewView)
                        .execute(this.selectedParticipantId);

                if (screenAthleteDetail.getUserLocation() != null && BooleanUtils.toBooleanDefaultIfNull(screenAthleteDetail.getUserLocation()
                        .getLoggedInOnly(),
                        true) && StringUtils.isNotBlank(getLoggedInParticipantId()))
                    ;

                // The login is read again on every call, so the me button follows logins and
                // logouts made while the screen was stopped.
                loggedInParticipantId = getLoginParticipantId();

                if (StringUtils.isBlank(loggedInParticipantId)) {
                    googleBinding.mapOverviewView.binding.mapOverviewFavoritesBarMeButton.setVisibility(View.GONE);
                } else {
                    googleBinding.mapOverviewView.binding.mapOverviewFavoritesBarMeButton.setVisibility(View.VISIBLE);
                    googleBinding.mapOverviewView.binding.mapOverviewFavoritesBarMeButton.setParticipantId(loggedInParticipantId);
                    googleBinding.mapOverviewView.binding.mapOverviewFavoritesBarMeButton.setEventKey(getLoginEventKey());

                    // If the logged-in participant is already selected, their data arrives through
                    // the selected load, so the button is only marked selected. Otherwise their
                    // splits are loaded separately for the overview.
                    if (loggedInParticipantId.equals(selectedParticipantId)) {
                        googleBinding.mapOverviewView.binding.mapOverviewFavoritesBarMeButton.setToSelectedMode();
                    } else {
                        SplitsAsyncTask.createForSingleLoader(this, googleBinding.mapOverviewView).execute(loggedInParticipantId);
                    }
                }
                // The defaults are 1000 ms for the racemap, 30000 ms for favorites and 1000 ms for
                // the user location, each used when the config gives no value.
                googleBinding.mapOverviewView.startTimer(getUpdateRacemapAndroid(1000), getUpdateIntervalFavorites(30000),
                        getUpdateIntervalRealLocation(1000));
                if (isFollowDisabledOnFreshStartup || !googleBinding.mapOverviewView.isFollowFavoritePositionDisabled()) {
                    googleBinding.mapOverviewView.enableFollowFavoritePosition();
                }
            } else if (getActiveBinding() == ActivityMapHereBinding.class) {
                ;
            }
        } else {
            // load only a single new splits data connection
            this.startSingleSplitDataLoadingTimer(this.getUpdateIntervalFavorites(30000));
        }
        // Runs in both branches, so the units setting is refreshed on every initViewData call.
        this.hasMetricUnitsEnabled = this.settingsStorage.getMetricUnits();
    }

    private void startSingleSplitDataLoadingTimer(int periodMs) {
        // Stopping first makes sure only one polling Timer exists, even if initViewData runs twice
        // without an onStop in between.
        this.stopSingleSplitDataLoadingTimer();
        this.singleSplitDataLoadingTimer = new Timer("SingleSplitDataLoadingTimer");
        // Delay 0 loads immediately, then every periodMs. Timer.schedule throws for a period of
        // zero or less, which getUpdateIntervalFavorites rules out. The task runs on the Timer's
        // own thread, not the main thread, and it polls the entered id, not the selected one.
        this.singleSplitDataLoadingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                SplitsAsyncTask.createForSingleLoader(MapActivity.this, mapContentBinding.mapDetailsView).execute(enteredParticipantId);
            }
        }, 0L, periodMs);
    }

    private void stopSingleSplitDataLoadingTimer() {
        // cancel stops any further runs, and nulling the field makes repeated calls do nothing.
        if (this.singleSplitDataLoadingTimer != null) {
            this.singleSplitDataLoadingTimer.cancel();
            this.singleSplitDataLoadingTimer = null;
        }
    }

    public void setSelectedParticipantId(final String selectedParticipantId) {
        this.selectedParticipantId = selectedParticipantId;
    }

    public String getEnteredParticipantId() {
        return enteredParticipantId;
    }

    public String getSelectedParticipantId() {
        return selectedParticipantId;
    }

    public String getLoggedInParticipantId() {
        return loggedInParticipantId;
    }

    public ScreenAthleteDetail getScreenAthleteDetail() {
        return screenAthleteDetail;
    }

    public boolean isFullscreen() {
        // Either condition hides the details panel: the POI view covers it, or the panel has been
        // collapsed to zero height.
        return this.mapContentBinding.mapPoiView.getVisibility() == View.VISIBLE || this.isFullscreen;
    }

    public void toggleDetailsPanel(int detailsHeight, View v) {
        // The flag holds the state before the tap. When collapsed, the arrow-down image and
        // detailsHeight are restored; otherwise the arrow-up image is shown and the height drops
        // to 0. Images change only for non-blank URLs, but the height always changes. With
        // detailsHeight 900: first tap gives 0 and true, second tap gives 900 and false.
        if (this.isFullscreen) {

            final String url = AppUtils.getImageUrl(screenAthleteDetail.getAssets().getImgDetailArrowDown());
            if (StringUtils.isNotBlank(url)) {
                ImageLoader sheet = coil.Coil.imageLoader(this);
                ImageRequest.Builder textItemBuilder = new ImageRequest.Builder(this);
                textItemBuilder.data(url);
                sheet.enqueue(textItemBuilder.crossfade(true).target(mapContentBinding.mapSplitButton).build());
            }

            // restore the initial height of the details view
            mapContentBinding.mapDetailsView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, detailsHeight));

        } else {
            final String url = AppUtils.getImageUrl(this.screenAthleteDetail.getAssets().getImgDetailArrowUp());
            if (StringUtils.isNotBlank(url)) {
                ImageLoader sheet = coil.Coil.imageLoader(this);
                ImageRequest.Builder textItemBuilder = new ImageRequest.Builder(this);
                textItemBuilder.data(url);
                sheet.enqueue(textItemBuilder.crossfade(true).target(mapContentBinding.mapSplitButton).build());
            }
            // collapse the details view
            mapContentBinding.mapDetailsView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, 0));
        }
        this.isFullscreen = !this.isFullscreen;
    }

    public void enterPoiView() {
        // Shows the POI view in place of the details, dims the split button to alpha 0x55 (85 of
        // 255) and disables it, so the panel cannot be toggled meanwhile. leavePoiView undoes each
        // step with full alpha 255.
        this.mapContentBinding.mapPoiView.setVisibility(View.VISIBLE);
        this.mapContentBinding.mapDetailsView.setVisibility(View.GONE);
        this.mapContentBinding.mapSplitButton.setImageAlpha(0x55);
        this.mapContentBinding.mapSplitButton.setEnabled(false);
    }

    public void leavePoiView() {
        this.mapContentBinding.mapPoiView.setVisibility(View.GONE);
        this.mapContentBinding.mapDetailsView.setVisibility(View.VISIBLE);
        this.mapContentBinding.mapSplitButton.setImageAlpha(255);
        this.mapContentBinding.mapSplitButton.setEnabled(true);
    }

    public String getSelectedEventKey() {
        return this.selectedEventKey;
    }

    public void setSelectedEventKey(String enventKey) {
        this.selectedEventKey = enventKey;
    }

    public boolean isHasMetricUnitsEnabled() {
        return hasMetricUnitsEnabled;
    }

    public ActivityMapGoogleBinding getGoogleBinding() {
        return googleBinding;
    }



}
