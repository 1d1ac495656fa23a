/*
 * Builds and refreshes a settings screen with a choice between kilometres and miles and a list of
 * push notification counts for each meeting. onCreate inflates the bindings, reads the list
 * dimensions, styles the views from the global screen settings and starts loading the checkmark
 * and arrow icons in the background. Every onStart then calls updateViews, so the unit checkmark
 * and the meeting rows follow what storage holds now. Each row shows enabled/possible counts from
 * getPushUsage, which also reports the enabled count to the shared PushSettingViewModel. Tapping a
 * row opens a dialog for that meeting, and the view model's live data later rewrites that row's
 * count through a tagged TextView.
 */
package de.cyverix.app.settings;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dialogfragments.PushSettingViewModel;
import de.cyverix.app.common.dialogfragments.PushSettingsDialogFragment;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.ScreenSettings;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivitySettingsBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.meetings.MyMeetingsLoader;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends MeetingBaseActivity {


    /**
     * Both drawables are set only from Picasso callbacks in initIcons, so they stay null until
     * their bitmap arrives; views drawn before that show no icon until updateViews runs again.
     */
    public Drawable arrow;
    public Drawable checkMarker;

    /**
     * Pixel sizes read from dimension resources in onCreate; the meeting rows built in
     * updatePushNotificationState depend on them, so they must be set before onStart.
     */
    public int LIST_ITEM_HEIGHT;
    public int LIST_ITEM_PADDING;
    public int LIST_ITEM_PADDING_SIDE;

    /**
     * Scoped to this activity through ViewModelProvider, so the push settings dialog can share the
     * same instance and report changed counts back to the observer in onCreate.
     */
    public PushSettingViewModel viewModel;

    public ActivitySettingsBinding binding;
    public ToolbarBinding toolbarBinding;


    /**
     * Returns (enabled, possible) for one meeting. The favourites switch adds one possible slot
     * when the server enables it, and counts as enabled only when its in-use flag is non-null and
     * true. Each news config adds one possible slot and counts if it has an enabled state.
     * Example: favourites enabled and in use, plus three news configs of which two are enabled,
     * gives (3, 4).
     */
    private Pair<Integer, Integer> getPushUsage(final String meetingId) {

        boolean notificationsEnabledOnDevice = AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push");

        // With device notifications off the result is (0, 0), so the caller skips the row and the
        // view model is not updated for this meeting.
        if (!notificationsEnabledOnDevice) {
            return new Pair<>(0, 0);
        }

        MeetingStorageRealmImpl ms = new MeetingStorageRealmImpl(mainThreadRealm, meetingId);

        int count = 0;
        int possible = 0;

        boolean notificationsEnabledOnServer = ms.isPushNotificationsFavoritesEnabled();

        if (notificationsEnabledOnServer) {
            if (ms.isPushNotificationsFavoritesInUse() != null && ms.isPushNotificationsFavoritesInUse()) {
                count++;
            }
            possible++;
        }

        List<PushNotificationConfig> configs = pushNotificationConfigStorage.findByMeetingIdAndType(meetingId, MessageTypeEnum.news);

        final int PUSH_PARTS_COUNT = configs.size();

        if (PUSH_PARTS_COUNT > 0) {
            possible += PUSH_PARTS_COUNT;
            for (PushNotificationConfig config : configs) {
                if (config.hasEnabledState()) {
                    count++;
                }
            }
        }
        // Publishes the fresh enabled count, so the observer in onCreate sees the same value the
        // row is built with.
        viewModel.setNumberOfActivesItems(meetingId, count);
        return new Pair<>(count, possible);
    }



    private void initIcons() {
        ScreenSettings settings = getGlobalConfig().getScreenSettings();

        final String imgCheckMarkURL = AppUtils.getImageUrl(settings.getAssets().getImgCheckmark());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(imgCheckMarkURL)) {

            // The target is stored as a tag on the main screen to keep a strong reference to it,
            // since Picasso holds targets only weakly and an unreferenced target could be
            // collected before the image loads.
            SimpleTarget target = new SimpleTarget(imgCheckMarkURL,this) {
                @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    checkMarker = new BitmapDrawable(getResources(), bitmap);
                }
            };
            binding.mainScreen.setTag(R.id.check_marker_icon, target);
            RequestCreator request = Picasso.with(this).load(imgCheckMarkURL);
            request.noPlaceholder();
            request.into(target);
        }

        String imgForwardArrowURL = AppUtils.getImageUrl(settings.getAssets().getImgForwardArrow());
        if (org.apache.commons.lang3.StringUtils.isNotBlank(imgForwardArrowURL)) {
            SimpleTarget target = new SimpleTarget(imgForwardArrowURL, this) {
                @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    arrow = new BitmapDrawable(getResources(), bitmap);
                }
            };
            binding.mainScreen.setTag(R.id.arrow_forward_icon, target);
            RequestCreator request = Picasso.with(this).load(imgForwardArrowURL);
            request.noPlaceholder();
            request.into(target);
        }
    }


    private void initPushNotificationConfig() {

        // The section starts hidden; updatePushNotificationState makes it visible only when push
        // is enabled globally and at least one meeting is loaded.
        ScreenSettings settings = getGlobalConfig().getScreenSettings();

        binding.pushNotificationTitle.setText(getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS));
        binding.pushNotificationTitle.setTextColor(settings.getColor(3, 0xFFCCCCCC));
        binding.pushNotificationTitle.setTypeface(binding.pushNotificationTitle.getTypeface(), Typeface.BOLD);
        binding.pushNotificationTitle.setVisibility(View.GONE);
        binding.pushNotificationMeetingsBox.setVisibility(View.GONE);
    }


    private void initTheme() {
        ScreenSettings settings = getGlobalConfig().getScreenSettings();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(settings.getColor(7, 0xFFCCCCCC)));

        toolbarBinding.toolbarTitle.setText(getMikaApplication().getDefaultI18Nstring(settings.getCaptionTile(),"*** Settings ***"));
        toolbarBinding.toolbarTitle.setTextColor(settings.getColor(6, 0xFF444444));
        binding.mainScreen.setBackgroundColor(settings.getColor(0, 0xFFCCCCCC));
        binding.appVersion.setTextColor(settings.getColor(3, 0xFFCCCCCC));

        // Finds the layout's separator views by a content description equal to the
        // cell_separator_tag string and recolours them. Separators added later in
        // updatePushNotificationState get their colour when they are created instead.
        ArrayList<View> outViews = new ArrayList<>();
        binding.mainScreen.findViewsWithText(outViews, getString(R.string.cell_separator_tag), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : outViews) {
            v.setBackgroundColor(settings.getColor(4, 0xFF888888));
        }

        setStatusBarColor(settings.getColor(7, 0xFFCCCCCC), settings.getLightStatusbar());
    }


    private void initUnitsView() {
        ScreenSettings settings = getGlobalConfig().getScreenSettings();

        binding.settingsUnitsTitle.setText(getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_HEADLINE_UNITS));
        binding.settingsUnitsTitle.setTextColor(settings.getColor(3, 0xFFCCCCCC));
        binding.settingsUnitsTitle.setTypeface(binding.settingsUnitsTitle.getTypeface(), Typeface.BOLD);

        binding.settingsUnitsMiles.setTextColor(settings.getColor(2, 0xFFCCCCCC));
        binding.settingsUnitsKilometer.setTextColor(settings.getColor(2, 0xFFCCCCCC));
        binding.settingsUnitsMiles.setBackgroundColor(settings.getColor(1, 0xFFCCCCCC));
        binding.settingsUnitsKilometer.setBackgroundColor(settings.getColor(1, 0xFFCCCCCC));
        binding.settingsUnitsKilometer.setText(getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_KM));
        binding.settingsUnitsMiles.setText(getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_MILES));
        binding.settingsUnitsDescription.setTextColor(settings.getColor(3, 0xFFCCCCCC));
        binding.settingsUnitsDescription.setText(getMikaApplication().getDefaultI18Nstring(I18N.Key.SCREENSETTINGS_UNIT_DESCRIPTION));
        // Each button stores the choice and redraws the checkmarks at once, so the two labels stay
        // in step without restarting the screen.
        binding.settingsUnitsKilometer.setOnClickListener(v -> {
            settingsStorage.setMetricUnits(true);
            updateUnitsState();
        });
        binding.settingsUnitsMiles.setOnClickListener(v -> {
            settingsStorage.setMetricUnits(false);
            updateUnitsState();
        });
    }


    private void removeUnitsView() {
        binding.unitsViewContainer.setVisibility(View.GONE);
    }

    private void updatePushNotificationState() {
        ScreenSettings settings = getGlobalConfig().getScreenSettings();

        // When global push is off, nothing here runs and the section stays as
        // initPushNotificationConfig left it, which is hidden.
        if (getGlobalConfig().getGlobalPushEnabledSafe()) {

            List<MeetingItem> meetings = new MyMeetingsLoader(AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push"), getGlobalConfig().getNumberRecentMeetings(), meetingStorage, favoritesStorage, loginStorage).load();
            if (!meetings.isEmpty()) {

                binding.pushNotificationTitle.setVisibility(View.VISIBLE);
                binding.pushNotificationMeetingsBox.setVisibility(View.VISIBLE);
                // This runs on every onStart, so the old rows are cleared first; without this each
                // return to the screen would add a second copy of the list.
                binding.pushNotificationMeetingsBox.removeAllViews();

                for (MeetingItem meetingItem : meetings) {
                    Pair<Integer, Integer> pushUsage = getPushUsage(meetingItem.getMeetingId());
                    // Meetings with no possible slot get no row, including every meeting when
                    // device notifications are off.
                    if (pushUsage.second > 0) {
                        // add list item

                        LinearLayout ll = new LinearLayout(this);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        // The meeting id is read back from this tag by
                        // PushNotificationMeetingClickListener when the row is tapped.
                        ll.setTag(meetingItem.getMeetingId());
                        ll.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);
                        ll.setPadding(LIST_ITEM_PADDING_SIDE, LIST_ITEM_PADDING, LIST_ITEM_PADDING, LIST_ITEM_PADDING);
                        ll.setBackgroundColor(settings.getColor(1, 0xFFCCCCCC));
                        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LIST_ITEM_HEIGHT));

                        MikaTextView tv = new MikaTextView(this);
                        tv.setText(meetingItem.getMeeting().getTitleText());
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                        tv.setTextColor(settings.getColor(2, 0xFFCCCCCC));
                        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        tv.setSingleLine();
                        tv.setEllipsize(TextUtils.TruncateAt.END);

                        LinearLayout.LayoutParams lltvparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        lltvparams.weight = 1;
                        tv.setLayoutParams(lltvparams);


                        MikaTextView usageTV = new MikaTextView(this);
                        // The "count/possible  " format is also parsed by the observer in
                        // onCreate, which keeps the part after the slash as the maximum, so both
                        // places must agree on it.
                        usageTV.setText(String.format("%s/%s  ", pushUsage.first, pushUsage.second));
                        usageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                        usageTV.setTextColor(settings.getColor(2, 0xFFCCCCCC));
                        usageTV.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                        usageTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        usageTV.setPadding(LIST_ITEM_PADDING, 0, 0, 0);

                        LinearLayout.LayoutParams llusageparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        usageTV.setLayoutParams(llusageparams);
                        // The "tv_" prefix plus meeting id lets the observer find this TextView by
                        // tag when the view model reports new counts.
                        usageTV.setTag("tv_" + meetingItem.getMeetingId());


                        ll.addView(tv);
                        ll.addView(usageTV);


                        // on click: show the 'pushsettings_dialog_fragment'
                        ll.setOnClickListener(new PushNotificationMeetingClickListener(usageTV, pushUsage.second, this));


                        // Each row is preceded by a separator, and one more follows the loop, so
                        // the list is closed at the bottom; if no meeting qualifies only that
                        // single separator is shown.
                        binding.pushNotificationMeetingsBox.addView(AppUtils.createCellSeparator(this, settings.getColor(4, 0xFF888888)));
                        binding.pushNotificationMeetingsBox.addView(ll);

                    }
                }

                binding.pushNotificationMeetingsBox.addView(AppUtils.createCellSeparator(this, settings.getColor(4, 0xFF888888)));

            } else {
                binding.pushNotificationTitle.setVisibility(View.GONE);
                binding.pushNotificationMeetingsBox.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the push settings dialog for the tapped row; the meeting id comes from the clicked
     * view's tag, which is the row layout built in updatePushNotificationState.
     */
    public final class PushNotificationMeetingClickListener implements View.OnClickListener {

        public final TextView usageTV;
        public final int countPossible;
        public SettingsActivity settingsActivity;


        public PushNotificationMeetingClickListener(final TextView usageTV, int countPossible, SettingsActivity settingsActivity) {

            this.usageTV = usageTV;
            this.countPossible = countPossible;
            this.settingsActivity = settingsActivity;
        }

        @Override
        public void onClick(View v) {
            String meetingid = (String) v.getTag();

            DialogFragment dialog = PushSettingsDialogFragment.Companion.newInstance(meetingid);
            // Not cancelable, so back presses and touches outside the dialog do not dismiss it; it
            // closes only through its own controls.
            dialog.setCancelable(false);
            dialog.show(settingsActivity.getSupportFragmentManager(), "pushsettings_dialog_fragment");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(PushSettingViewModel.class);

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        // The toolbar is bound from the main screen view of the first binding, so that binding
        // must be inflated first.
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);
        setContentView(binding.getRoot());

        LIST_ITEM_HEIGHT = getResources().getDimensionPixelSize(R.dimen.settings_layout_min_height);
        LIST_ITEM_PADDING = getResources().getDimensionPixelSize(R.dimen.settings_margin_small);
        LIST_ITEM_PADDING_SIDE = getResources().getDimensionPixelSize(R.dimen.settings_margin);

        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Icon loading starts before the theme and units are set up, but it finishes in the
        // background, so updateUnitsState may still see a null checkmark the first time.
        initNavigationDrawer();
        initIcons();
        initTheme();
        initPushNotificationConfig();
        initUnitsView();
        AppConstants.AppEnvironmentEnum environmentEnum = settingsStorage.getCurrentEnvironment();
        // An empty variant for PROD leaves only the version text, plus a trailing space from the
        // format; any other environment appends its enum name.
        String variant = environmentEnum == AppConstants.AppEnvironmentEnum.PROD ? "" : environmentEnum.name();

        binding.appVersion.setText(String.format("%s %s", "eventapp-A-1-0fcd2c89-527", variant));
        binding.appVersion.setOnClickListener(DebugActivity.createOnClickListener(this));

        // For each meeting id and count from the view model, finds the row's count TextView and
        // keeps the maximum after the slash. Example: "2/4  " splits into "2" and "4  ", which
        // trims to 4, and a new count of 3 gives "3/4  ". Rows not currently shown have no tagged
        // view, so they are skipped.
        viewModel.getNumberOfActivePushes().observe(this,
                meetingIntegerMapIterator ->
                    meetingIntegerMapIterator.forEach(
                            (meetingId, currentPushes) -> {


                        TextView tv = (TextView) binding.getRoot().findViewWithTag("tv_" + meetingId);
                        if (tv != null) {
                            String[] split = tv.getText().toString().split("/");
                            String max = split[1].trim();
                            int maxPushCount = Integer.parseInt(max);
                            String result = String.format("%s/%s  ", currentPushes, maxPushCount);
                            tv.setText(result);

                        }
                    })
                );

    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilding here rather than in onCreate lets the counts pick up changes made while the
        // activity was in the background.
        updateViews();
    }

    @Override
    public void initNavigationIcons() {
        ScreenSettings settings = getGlobalConfig().getScreenSettings();
        initNavigationIcons(settings.getColor(5, 0xFFFFFFFF));
    }

    @Override
    public String getScreenName() {
        return "Settings";
    }


    /**
     * Shows the checkmark only on the chosen unit and clears both compound drawables on the other
     * one.
     */
    public void updateUnitsState() {
        if (settingsStorage.getMetricUnits()) {
            binding.settingsUnitsMiles.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.settingsUnitsKilometer.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMarker, null);
        } else {
            binding.settingsUnitsKilometer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.settingsUnitsMiles.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMarker, null);
        }
    }

    public void updateViews() {
        updateUnitsState();
        updatePushNotificationState();
    }
}
