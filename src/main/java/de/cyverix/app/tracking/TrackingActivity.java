/*
 * Runs the race dashboard for one participant of a tracking module: a ViewPager2 with one page per
 * MyRace entry, an optional row of anchor buttons, and a status line that drives the bound
 * TrackingGpsService. onCreate resolves the module and participant id before the theme and pager
 * read them, observes TrackingViewModel's split result and binds the service. onResume and onPause
 * start and stop the repeating splitsUpdater on the main-thread handler. Each reload goes through
 * SplitsAsyncTask into the database, and the observer pushes the result to the status line and to
 * loginStorage. The location permission request ends in onRequestPermissionsResult, which asks the
 * status line to start tracking.
 */
package de.cyverix.app.tracking;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.MyRace;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.util.InjectorUtils;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityTrackingBinding;
import de.cyverix.app.databinding.ToolbarTrackingBinding;
import de.cyverix.app.tracking.fragment.TrackingBaseFragment;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The race dashboard of a tracking module: one page per configured race view (info, splits, diff,
 * predicted), all fed by the logged-in participant's split result, which is reloaded every
 * updateRaceinfo seconds, and the status line that starts and stops the bound TrackingGpsService.
 */
public class TrackingActivity extends MeetingBaseActivity {

    /**
     * Keys carry the class name as a prefix so they stay distinct from other extras;
     * TutorialPagerFragment also uses the module key for its arguments Bundle.
     */
    public static final String KEY_TRACKING_MODULE_CONFIG = TrackingActivity.class.getName() + ".TRACKING_MODULE_CONFIG";
    public static final String KEY_TRACKING_MYRACE_CONFIG = TrackingActivity.class.getName() + ".TRACKING_MYRACE_CONFIG";
    public static final String KEY_COUNTDOWN_CONFIG = TrackingActivity.class.getName() + ".COUNTDOWN_CONFIG";

    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 527;

    public ActivityTrackingBinding binding;
    public ToolbarTrackingBinding toolbarBinding;
    /**
     * Resolved in onCreate from the meeting config by moduleName; initTheme, initPager and the
     * getters below all read it.
     */
    public TrackingModule module;
    public String participantId;

    /**
     * Set once the service is bound; the status line calls it to start and stop the tracking.
     */
    public TrackingGpsService mService;

    /**
     * Main-looper handler, so splitsUpdater and its reposts run on the UI thread; onPause removes
     * them by the same Runnable reference.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the in-process LocalBinder offers getService(); any other binder leaves
            // mService null.
            if (service instanceof TrackingGpsService.LocalBinder) {
                mService = ((TrackingGpsService.LocalBinder) service).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the connection is lost, not on unbindService; mService then stays null
            // until onServiceConnected runs again.
            mService = null;
        }
    };

    /**
     * Loads the participant's split result; SplitsAsyncTask stores it in the database, whose
     * LiveData updates the pages and the status line.
     */
    public final Runnable splitsUpdater = new Runnable() {
        @Override
        public void run() {
            // The callback is empty: the result reaches the UI only through the database and the
            // ViewModel LiveData observed in onCreate.
            SplitsAsyncTask.createForSingleLoader(TrackingActivity.this, splitResult -> { }).execute(participantId);
            // Interval from the module's updateRaceinfo, or 60 s when intervals or the value are
            // missing; for example, 20 schedules the next run after 20000 ms.
            Integer seconds = module.getIntervals() != null ? module.getIntervals().getUpdateRaceinfo() : null;
            // Each run schedules exactly one next run, so the loop continues until onPause removes
            // the pending one.
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(seconds != null ? seconds : 60));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTrackingBinding.inflate(getLayoutInflater());
        // The toolbar layout sits inside mainScreen, so it is bound from that view rather than
        // inflated separately.
        toolbarBinding = ToolbarTrackingBinding.bind(binding.mainScreen);
        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Must come before initNavigationDrawer, initTheme and initPager, which read module.
        module = (TrackingModule) getMeetingConfig().getModuleByName(moduleName);
        // The launching intent's participant wins; without one the logged-in participant is used.
        participantId = getIntent().getStringExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID);
        if (participantId == null) {
            participantId = getLoginParticipantId();
        }

        initNavigationDrawer();
        initTheme();
        initPager();

        // The status line gets the module first; updateLogoutMode then reads the status line's
        // scheduled start and end.
        binding.trackingStatusLine.initStatusLine(module);
        updateLogoutMode();

        // The factory is keyed by participantId, so the LiveData follows that participant's split
        // result; with this activity as owner, delivery stops after onDestroy.
        new ViewModelProvider(this, InjectorUtils.INSTANCE.provideTrackingViewModelFactory(this, participantId))
                .get(TrackingViewModel.class)
                .getLoggedInSplitResultData()
                .observe(this, splitResultData -> {
                    if (splitResultData != null) {
                        // Null values, as before the first load, are skipped so the status line
                        // keeps what it shows.
                        binding.trackingStatusLine.updateSplitResultValues(splitResultData.getStatus(), splitResultData);
                        // Race status and club are stored per meeting id, then the logout mode is
                        // checked again against the updated status line.
                        loginStorage.setRaceStatus(getMeetingId(), splitResultData.getStatus());
                        loginStorage.setClub(getMeetingId(), splitResultData.getClub());
                        updateLogoutMode();
                    }
                });

        // BIND_AUTO_CREATE creates the service if needed; after unbind it survives only while
        // started by requestLocationUpdates.
        bindService(new Intent(this, TrackingGpsService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // post rather than postDelayed, so the first reload runs right away on every resume.
        handler.post(splitsUpdater);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so no reload stays scheduled while the activity is in the
        // background.
        handler.removeCallbacks(splitsUpdater);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Only fragments whose view still exists get cleanUp; fragments without a view are
        // skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrackingBaseFragment && fragment.getView() != null) {
                ((TrackingBaseFragment) fragment).cleanUp();
            }
        }
        // Unbinding does not stop a started service, so a running recording continues after the
        // activity is gone.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    private void initTheme() {
        binding.mainScreen.setBackgroundColor(module.getColor(12, Color.LTGRAY));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(42, Color.WHITE)));
        toolbarBinding.toolbarTitle.setText(getI18Nstring(module.getCaptionTile(), "*** Tracking ***"));
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(44, Color.DKGRAY));
        toolbarBinding.toolbarSubtitle.setTextColor(module.getColor(44, Color.DKGRAY));

        binding.trackingTabDots.setBackgroundColor(module.getColor(12, Color.LTGRAY));
        binding.trackingTabDots.setSelectedTabIndicatorColor(module.getColor(15, Color.WHITE));
        binding.trackingScrollList.setBackgroundColor(module.getColor(31, Color.LTGRAY));

        // The status bar colour and whether its icons are drawn light both come from the module.
        setStatusBarColor(module.getColor(28, Color.LTGRAY), module.getLightStatusbar());
    }

    /**
     * One page per race view; the page flagged as default opens first. With catNavBarStyle
     * "anchors" a button row above the pages names them.
     */
    private void initPager() {
        // The page order is the order of this list; anchor buttons, subtitles and the default
        // lookup all index into it, so the adapter has to yield one page per entry.
        final List<MyRace> races = module.getContent().getMyRaces();
        binding.trackingPager.setAdapter(new TrackingPagerAdapter(this, module));
        // The tab configuration is empty, so the TabLayout shows only one indicator dot per page.
        new TabLayoutMediator(binding.trackingTabDots, binding.trackingPager, (tab, position) -> { }).attach();

        // Any catNavBarStyle other than exactly "anchors", null included, hides the button row,
        // and the loop adds no buttons.
        boolean anchors = StringUtils.equals(module.getCatNavBarStyle(), "anchors");
        binding.trackingScrollList.setVisibility(anchors ? View.VISIBLE : View.GONE);
        for (int i = 0; anchors && i < races.size(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            MikaTextView button = new MikaTextView(this);
            button.setText(getI18Nstring(races.get(i).getSubtitle(), "***"));
            // 8 dp converted to pixels for the current screen density.
            int padding = AppUtils.convertDpToPixel(8);
            button.setPadding(padding, padding, padding, padding);
            button.setOnClickListener(view -> binding.trackingPager.setCurrentItem(position));
            binding.trackingPagerButtons.addView(button);
        }

        binding.trackingPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Shows the selected race's subtitle, or an empty string when it has none.
                toolbarBinding.toolbarSubtitle.setText(getI18Nstring(races.get(position).getSubtitle(), ""));
                // Button i belongs to page i; with anchors off the row has no children, so only
                // the subtitle changes. The selected button takes one colour pair and all others
                // the second pair.
                for (int i = 0; i < binding.trackingPagerButtons.getChildCount(); i++) {
                    TextView button = (TextView) binding.trackingPagerButtons.getChildAt(i);
                    button.setBackgroundColor(module.getColor(i == position ? 32 : 33, Color.WHITE));
                    button.setTextColor(module.getColor(i == position ? 36 : 37, Color.BLACK));
                }
            }
        });

        // The loop does not break, so the last flagged race wins: flags false, true, true open
        // page 2. With none flagged the pager stays on page 0. Passing false skips the scroll
        // animation.
        for (int i = 0; i < races.size(); i++) {
            if (BooleanUtils.isTrue(races.get(i).getUseAsDefault())) {
                binding.trackingPager.setCurrentItem(i, false);
            }
        }
    }

    /**
     * Outside the tracking window, and while no tracking runs, the status line offers the logout
     * instead of the tracking trigger.
     */
    private void updateLogoutMode() {
        // isRunning is also false when no service instance exists, so before tracking ever started
        // only the tracking window decides.
        binding.trackingStatusLine.setLogoutMode(!TrackingGpsService.Companion.isRunning()
                && !AppUtils.isTrackingAllowed(module, binding.trackingStatusLine.raceScheduledStartDateTime,
                binding.trackingStatusLine.raceScheduledEndDateTime));
    }

    /**
     * True when fine location may be used; otherwise asks for it, and a grant starts the tracking.
     */
    public boolean checkGpsPermissions() {
        // Only fine location is checked and requested; a coarse grant alone does not count.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        // Returns false while the dialog is open; the grant arrives later in
        // onRequestPermissionsResult, which starts the tracking there.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested; an empty
        // array, as Android delivers for an interrupted request, starts nothing.
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.trackingStatusLine.activateGpsTracking();
        }
    }

    public void clearLogin() {
        // Deletes only this meeting's stored login.
        loginStorage.delete(getMeetingId());
    }

    /**
     * The message a page shows while the participant has no split data.
     */
    public TextView createNoDateTextView() {
        MikaTextView textView = new MikaTextView(this);
        // The fixed id lets a page find this view again with findViewById.
        textView.setId(R.id.tracking_no_data);
        textView.setText(getI18Nstring("mtapp.tracking.content_nodata", "No data available yet."));
        textView.setTextColor(module.getColor(14, Color.LTGRAY));
        textView.setGravity(Gravity.CENTER);
        // Fills the parent, so the centred text sits in the middle of the page.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public boolean isAudioFeedbackEnabled() {
        // The same application flag that TrackingGpsService.playAudio reads before speaking, so a
        // change applies from the next position fix.
        return getMikaApplication().getUseAudioFeedback();
    }

    public void setAudioFeedbackEnabled(boolean audioFeedbackEnabled) {
        getMikaApplication().setUseAudioFeedback(audioFeedbackEnabled);
    }

    public boolean isHasMetricUnitsEnabled() {
        // The same metricUnits setting that the service passes to AudioFeedbackReplacer.
        return settingsStorage.getMetricUnits();
    }

    @Override
    public void initNavigationIcons() {
        // Falls back to white while module is still null.
        initNavigationIcons(module != null ? module.getColor(43, Color.WHITE) : Color.WHITE);
    }

    @Override
    public String getScreenName() {
        return "Tracking";
    }
}
