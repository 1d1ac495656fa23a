/*
 * Shows a meeting leaderboard whose results are narrowed by configurable filters for event, sex,
 * age group and split, each drawn either as a menu panel or as a horizontal bar of toggle buttons.
 * Selections live in selectedFilterMap, keyed by filter type. A click on a filter button updates
 * that map and then chains loads: an event or sex change re-renders the age group buttons, any
 * change other than a split reloads the split list, and a finished split list selects a split,
 * which loads the leaderboard. The leaderboard request waits until every configured filter type
 * has a selection. While the activity is started, a timer repeats the split load on the UI thread,
 * which refreshes the results unless the filter panel is open.
 */
package de.cyverix.app.leaderboard;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nex3z.flowlayout.FlowLayout;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.ProgressBarDelayedStarter;
import de.cyverix.app.common.dom.AgeGroup;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.Filter;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.LeaderboardModule;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityLeaderboardBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.leaderboard.dom.EventSplitConfig;
import de.cyverix.app.leaderboard.dom.Leaders;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class LeaderboardActivity extends MeetingBaseActivity implements EventSplitsAsyncTask.EventSplitsLoader, LeaderAsyncTask.LeaderLoader {

    private static final String TAG = "MIKA-PRL-527";

    /**
     * Map key for the selected age group. The value "_all" means no age group restriction, and
     * getSelectedAgeGroupFilterKey turns it into null for requests.
     */
    private static final String AGE_GROUP_FILTER_KEY = "ageGroup";

    /**
     * Both paddings are converted from dp to pixels once, when the class is loaded, and every
     * instance shares them.
     */
    public static final int SELECTED_FILTER_PADDING = AppUtils.convertDpToPixel(12);

    public static final int FILTER_NAME_PADDING = AppUtils.convertDpToPixel(10);

    /**
     * Age groups per (event key, sex) pair, filled by loadAgeGroups. Each list starts with a
     * synthetic "_all" entry, followed by the loaded groups in arrival order. Pair equality
     * compares both members and allows nulls, so lookups with freshly built pairs find existing
     * entries.
     */
    public final Map<Pair<String, String>, List<AgeGroup>> ageGroupFilterMap = new HashMap<>();

    /**
     * Filter types that must have an entry in selectedFilterMap before loadLeaderboard sends a
     * request. initRequiredFilter rebuilds it from the filters the module configures.
     */
    public final Set<String> requiredFilter = new HashSet<>();

    public ActivityLeaderboardBinding binding;

    public ToolbarBinding toolbarBinding;

    public LeaderboardModule module;

    /**
     * Value line of the split column in the menu overview. It stays null in bar style, and
     * listeners then skip the overview text update.
     */
    public TextView splitMainViewSelectedFilter;

    /**
     * Value line of the age group column in the menu overview. It stays null in bar style or when
     * no event filter exists.
     */
    public TextView ageGroupMainViewSelectedFilter;

    /**
     * Button container for splits, emptied and refilled on each split load. It stays null when no
     * split filter is configured, and onEventSplitsLoaded then skips the split list.
     */
    public FlowLayout splitFlowLayout;

    /**
     * Its plain tag holds the (event key, sex) pair last rendered. Keyed tags hold the group label
     * and the overview column, which are hidden and shown together with it.
     */
    public FlowLayout ageGroupFlowLayout;

    public Timer leaderboardUpdateTimer;

    /**
     * Current selection per filter type, mapping a type such as "eventkey" or "sex" to the tag of
     * the selected button. An entry is removed when its button is deselected.
     */
    public Map<String, String> selectedFilterMap = new HashMap<>();

    /**
     * Non-null only while a FilterOnClickListener.onClick runs. The non-null value lets the nested
     * callOnClick on the previously selected button pass that listener's guard and deselect it.
     */
    public TextView clickedFilterItem;

    public ProgressBarDelayedStarter progressBarStarter;

    /**
     * True while the filter board is shown. Meanwhile it suppresses the progress bar, the timed
     * refresh, the no-results message and leaderboard loads triggered by filter clicks.
     */
    public boolean isFilterPanelOpen = false;

    public LeaderboardListAdapter adapter;

    /**
     * Mirrors the started state set in onStart and onStop, so a timer tick that arrives after
     * onStop cancels the timer instead of loading.
     */
    public boolean isActive = false;

    /**
     * Runs on the UI thread through runOnUiThread in startTimer. A refresh starts with the split
     * load, whose callback either clicks a split or loads the leaderboard directly, so splits and
     * results update together.
     */
    public final Runnable leaderboardUpdateTimerRunnable = () -> {
        Log.v(TAG, "triggered leaderboardUpdateTimer");
        if (isActive) {
            // refresh filter list and the leaderboard
            if (!isFilterPanelOpen) {
                loadEventSplits();
            }
        } else {
            stopTimer();
        }
    };

    /**
     * Makes the menu overview visible and appends a two-line column: the filter label above, the
     * selected value below. It returns the value view, which FilterOnClickListener fills with the
     * text of the chosen button.
     */
    private TextView addSelectedFilterOverviewItem(final Filter filter) {
        binding.leaderboardSelectedFilterOverview.setVisibility(View.VISIBLE);
        LinearLayout rootLayout;

        {
            MikaTextView textLabelAboveView = new MikaTextView(this);
            textLabelAboveView.setText(getI18Nstring(filter.getName(), "*** " + filter.getName() + " ***"));
            textLabelAboveView.setTextSize(14.0f);
            textLabelAboveView.setPadding(SELECTED_FILTER_PADDING, 0, 0, 0);
            textLabelAboveView.setTextColor(module.getColor(11, Color.WHITE));
            textLabelAboveView.setLines(1);
            textLabelAboveView.setMaxLines(1);
            textLabelAboveView.setEllipsize(TextUtils.TruncateAt.END);

            MikaTextView selectedItemView = new MikaTextView(this);
            selectedItemView.setPadding(SELECTED_FILTER_PADDING, 0, 0, 0);
            selectedItemView.setTypeface(selectedItemView.getTypeface(), Typeface.BOLD);
            selectedItemView.setTextSize(16.0f);
            selectedItemView.setTextColor(module.getColor(11, Color.WHITE));
            selectedItemView.setLines(1);
            selectedItemView.setMaxLines(1);
            selectedItemView.setEllipsize(TextUtils.TruncateAt.END);

            // Zero width with weight 1 lets a LinearLayout parent split its width evenly among the
            // columns. For example, three menu filters each get a third.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1.0f;

            rootLayout = new LinearLayout(this);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setGravity(Gravity.CENTER_VERTICAL);
            rootLayout.addView(textLabelAboveView);
            rootLayout.addView(selectedItemView);
            rootLayout.setLayoutParams(param);

            binding.leaderboiardSelectedFilterList.addView(rootLayout);

            return selectedItemView;
        }
    }

    /**
     * Returns false at the first required type that has no selection. With no configured filters
     * the set is empty and the result is true.
     */
    private boolean areRequiredFilterSelected() {
        for (String requiredType : requiredFilter) {
            if (!selectedFilterMap.containsKey(requiredType)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Child and row spacing share one constant, so menu panels keep equal gaps in both directions.
     * Bar style later turns flow off on the same layout.
     */
    private FlowLayout createFilterFlowLayout() {
        FlowLayout flowLayout = new FlowLayout(this, null);
        flowLayout.setChildSpacing(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING);
        flowLayout.setRowSpacing(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING);
        return flowLayout;
    }

    @NonNull
    private TextView createFilterGroupLabel(final String i18Nstring) {
        MikaTextView textView = new MikaTextView(this);
        textView.setText(i18Nstring);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setPadding(0, FILTER_NAME_PADDING, 0, FILTER_NAME_PADDING);
        textView.setTextColor(module.getColor(11, Color.WHITE));
        return textView;
    }

    /**
     * Builds a new drawable on each call, so no two buttons share drawable state. The fill and the
     * 2-pixel stroke come from the module palette, with one of four index pairs chosen by selected
     * or unselected state and bar or menu style, and the given colors as fallbacks.
     */
    private Drawable getFilterItemBackground(final boolean isSelected, boolean isBarItem) {
        GradientDrawable toggleReadyBtnShape = new GradientDrawable();
        // State is SELECTED
        if (isSelected) {
            if (isBarItem) {
                toggleReadyBtnShape.setColor(module.getColor(14, Color.WHITE));
                toggleReadyBtnShape.setStroke(2, module.getColor(20, Color.BLACK));
            } else {
                toggleReadyBtnShape.setColor(module.getColor(10, Color.WHITE));
                toggleReadyBtnShape.setStroke(2, module.getColor(18, Color.BLACK));
            }
        }
        // State is UNSELECTED
        else {
            if (isBarItem) {
                toggleReadyBtnShape.setColor(module.getColor(13, Color.DKGRAY));
                toggleReadyBtnShape.setStroke(2, module.getColor(19, Color.GRAY));
            } else {
                toggleReadyBtnShape.setColor(module.getColor(9, Color.DKGRAY));
                toggleReadyBtnShape.setStroke(2, module.getColor(17, Color.GRAY));
            }
        }
        return toggleReadyBtnShape;
    }

    /**
     * Returns the age group key for requests. It is null when no age group is selected or when the
     * synthetic "_all" group is selected, so "_all" itself is never sent.
     */
    @Nullable
    private String getSelectedAgeGroupFilterKey() {
        final String ageGroupFilterKey = selectedFilterMap.get(AGE_GROUP_FILTER_KEY);
        return "_all".equals(ageGroupFilterKey) ? null : ageGroupFilterKey;
    }

    /**
     * Cancels any pending starter before hiding the indicator. Clearing the field lets the next
     * showProgressBar create a fresh starter.
     */
    private void hideProgressBar() {
        if (progressBarStarter != null) {
            progressBarStarter.cancel();
            progressBarStarter = null;
        }

        binding.leaderboardLoadIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up age group buttons only when an event filter exists, because age groups are fetched
     * per event key from the same prepared list the event filter shows. The fetch starts before
     * the container is created. showAgeGroups returns early while ageGroupFlowLayout is still
     * null.
     */
    private void initAgeGroupFilter(final Filter filter) {
        Filter eventFilter = module.getFilterByType("eventkey");

        if (eventFilter != null) {
            final List<String> eventFilterItems = AppUtils.prepareEventFilter(
                eventFilter.getItems(),
                getMeetingConfig().getGlobal().getEvents().values());

            loadAgeGroups(eventFilterItems);

            ageGroupFlowLayout = createFilterFlowLayout();

            // create menu style filter
            if (filter.hasMenuStyle()) {
                ageGroupMainViewSelectedFilter = addSelectedFilterOverviewItem(filter);
                TextView textView = createFilterGroupLabel(getI18Nstring(filter.getName(), "*** " + filter.getName() + " ***"));

                binding.filterContainer.addView(textView);
                binding.filterContainer.addView(ageGroupFlowLayout);

                // Keyed tags keep the label and the overview column reachable from the container,
                // so showAgeGroups can hide or show all three together. The bar branch sets
                // neither tag, and only the container is toggled then.
                ageGroupFlowLayout.setTag(R.id.related_label, textView);
                ageGroupFlowLayout.setTag(R.id.selected_filter_info, ageGroupMainViewSelectedFilter.getParent());
            }
            // create bar style filter
            else {
                binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);
                ageGroupFlowLayout.setFlow(false);
                ageGroupFlowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
                binding.leaderboiardSelectedFilterListBar.addView(ageGroupFlowLayout);
            }
        }
    }

    /**
     * Builds one toggle button per prepared event key, in menu or bar style, and selects the
     * first. Bar style passes a null overview view to the listeners, so a selection updates no
     * overview text.
     */
    private void initEventFilter(final Filter filter) {
        TextView refView;
        FlowLayout flowLayout = createFilterFlowLayout();

        // create menu style filter
        if (filter.hasMenuStyle()) {
            refView = addSelectedFilterOverviewItem(filter);

            final TextView textView = createFilterGroupLabel(getI18Nstring(filter.getName(), "*** " + filter.getName() + " ***"));
            binding.filterContainer.addView(textView);
            binding.filterContainer.addView(flowLayout);
        }
        // create bar style filter
        else {
            refView = null;
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);
            flowLayout.setFlow(false);
            flowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(flowLayout);
        }

        boolean isFirstItem = false;
        final List<String> itemList = AppUtils.prepareEventFilter(
            filter.getItems(),
            getMeetingConfig().getGlobal().getEvents().values());

        for (final String eventFilter : itemList) {
            final MikaTextView textView = new MikaTextView(this);
            textView.setPadding(
                    AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);

            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(module.getColor(11, Color.WHITE));
            textView.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
            textView.setOnClickListener(new FilterOnClickListener(filter.getType(), refView, filter.hasBarStyle()));

            // The label is the event's name, or the name text of its event definition when the
            // name is blank. A key with no matching event in the meeting shows as "--- key ---".
            final Event event = getMeetingConfig().getGlobal().getEvents().get(eventFilter);
            String name;

            if (event != null) {
                name = org.apache.commons.lang3.StringUtils.isNotBlank(event.getName()) ?
                    event.getName() : event.getEventDefinition().getNameText();
            } else {
                name = String.format("--- %s ---", eventFilter);
            }

            textView.setText(name);
            // The tag is the event key. FilterOnClickListener stores it in selectedFilterMap and
            // finds the previous selection by it through findViewWithTag.
            textView.setTag(eventFilter);

            flowLayout.addView(textView);

            // Only the first button is clicked, and only after it is added, because onClick
            // searches siblings through v.getParent(). The click records the key, shows age
            // groups, requests splits, and tries loadLeaderboard, which is skipped until every
            // required type is set.
            if (!isFirstItem) {
                textView.callOnClick();
                selectedFilterMap.put(filter.getType(), eventFilter);
                isFirstItem = true;
            }
        }
    }

    /**
     * Builds the filter UI in the order the module lists its filters, then wires the panel
     * buttons. A filter with a null type makes the method return, which leaves later filters and
     * the button wiring unset. An unknown type throws UnsupportedOperationException.
     */
    private void initFilter(final LeaderboardModule module) {
        // Required types are collected first, so the loadLeaderboard calls triggered by the
        // initial first-button clicks below stay skipped until each configured type has a
        // selection.
        initRequiredFilter();

        for (final Filter filter : module.getFilters()) {
            final String filterType = filter.getType();

            if (filterType == null) {
                Log.w(TAG, "No filter type defined in filter: " + filter);
                return;
            }

            switch (filterType) {
                case "split":
                    initSplitFilter(filter);
                    break;

                case "sex":
                    initSexFilter(filter);
                    break;

                case "ageGroup":
                    initAgeGroupFilter(filter);
                    break;

                case "eventkey":
                    initEventFilter(filter);
                    break;

                default:
                    throw new UnsupportedOperationException("Unsupported Filter Type: " + filterType);
            }
        }


        // Tapping the overview opens the filter board. The disabler overlay covers the list, and
        // the no-results text is hidden while choices are made.
        binding.leaderboardSelectedFilterOverview.setOnClickListener(v -> {
            binding.leaderboardFilterBoard.setVisibility(View.VISIBLE);
            binding.leaderboardListResultsDisabler.setVisibility(View.VISIBLE);
            isFilterPanelOpen = true;
            binding.leaderboardNoResults.setVisibility(View.INVISIBLE);
        });

        binding.leaderboardFilterShowResultButton.setBackgroundColor(module.getColor(10, Color.WHITE));
        binding.leaderboardFilterShowResultButton.setTextColor(module.getColor(12, Color.DKGRAY));
        // Closing the board loads the leaderboard once with the combined selections, because
        // clicks made while the board was open did not load it.
        binding.leaderboardFilterShowResultButton.setOnClickListener(v -> {
            binding.leaderboardFilterBoard.setVisibility(View.GONE);
            binding.leaderboardListResultsDisabler.setVisibility(View.GONE);
            isFilterPanelOpen = false;
            loadLeaderboard();
        });

        // disable touches for the leaderboard when filter panel is open
        binding.leaderboardListResultsDisabler.setOnClickListener((View v) -> {
        });

        // set margin of leaderboard list - in case menu or bar filter style is not used
        if (binding.leaderboardSelectedFilterOverviewBar.getVisibility() == View.GONE ||
                binding.leaderboardSelectedFilterOverview.getVisibility() == View.GONE) {
            // Reached when at least one of the two overview strips is still GONE after setup. The
            // list then gets a 60 dp top margin, and the bar's own margins are zeroed when the
            // menu overview is GONE.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) binding.leaderboardListResults.getLayoutParams();
            marginParams.setMargins(0, AppUtils.convertDpToPixel(60), 0, 0);
            binding.leaderboardListResults.setLayoutParams(marginParams);

            // also set margin of filter overview bar to 0 in case menu style filters are not used
            if (binding.leaderboardSelectedFilterOverview.getVisibility() == View.GONE) {
                marginParams = (ViewGroup.MarginLayoutParams) binding.leaderboardSelectedFilterOverviewBar.getLayoutParams();
                marginParams.setMargins(0, 0, 0, 0);
                binding.leaderboardSelectedFilterOverviewBar.setLayoutParams(marginParams);
            }
        }
    }

    /**
     * Each of the four known types is required exactly when the module configures a filter of that
     * type. Clearing first keeps a repeated call from leaving stale types behind.
     */
    private void initRequiredFilter() {
        requiredFilter.clear();

        if (module.getFilterByType("split") != null) {
            requiredFilter.add("split");
        }

        if (module.getFilterByType("eventkey") != null) {
            requiredFilter.add("eventkey");
        }

        if (module.getFilterByType("sex") != null) {
            requiredFilter.add("sex");
        }

        if (module.getFilterByType("ageGroup") != null) {
            requiredFilter.add("ageGroup");
        }
    }

    /**
     * Uses the same layout steps as initEventFilter, but the buttons are the configured codes as
     * they stand. "M", "W" and "X" get localized labels, and any other code shows "undefined". The
     * code itself becomes the tag and the value sent in requests.
     */
    private void initSexFilter(final Filter filter) {
        TextView refView;
        FlowLayout flowLayout = createFilterFlowLayout();

        // create menu style filter
        if (filter.hasMenuStyle()) {
            refView = addSelectedFilterOverviewItem(filter);
            final TextView textView = createFilterGroupLabel(getI18Nstring(filter.getName(), "*** " + filter.getName() + " ***"));
            binding.filterContainer.addView(textView);
            binding.filterContainer.addView(flowLayout);
        }
        // create bar style filter
        else {
            refView = null;
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);
            flowLayout.setFlow(false);
            flowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(flowLayout);
        }

        boolean isFirstItem = false;
        final List<String> itemList = filter.getItems();

        for (final String sexFilter : itemList) {
            final MikaTextView textView = new MikaTextView(this);
            textView.setPadding(
                    AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                    AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);

            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(module.getColor(11, Color.WHITE));
            textView.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
            textView.setOnClickListener(new FilterOnClickListener(filter.getType(), refView, filter.hasBarStyle()));

            String sexName = "undefined";

            switch (sexFilter) {
                case "M":
                    sexName = getI18Nstring(I18N.Key.LEADERBOARD_MEN);
                    break;
                case "W":
                    sexName = getI18Nstring(I18N.Key.LEADERBOARD_WOMEN);
                    break;
                case "X":
                    sexName = getI18Nstring(I18N.Key.LEADERBOARD_MIXED);
                    break;
            }

            textView.setText(sexName);
            textView.setTag(sexFilter);

            flowLayout.addView(textView);

            if (!isFirstItem) {
                textView.callOnClick();
                selectedFilterMap.put(filter.getType(), sexFilter);
                isFirstItem = true;
            }
        }
    }

    /**
     * Builds only the empty split container and, in menu style, its overview column. The buttons
     * arrive later from onEventSplitsLoaded, which reads splitMainViewSelectedFilter, set here and
     * null in bar style.
     */
    private void initSplitFilter(final Filter filter) {
        splitFlowLayout = createFilterFlowLayout();

        // create menu style
        if (filter.hasMenuStyle()) {
            splitMainViewSelectedFilter = addSelectedFilterOverviewItem(filter);

            final TextView textView = createFilterGroupLabel(getI18Nstring(filter.getName(), "*** " + filter.getName() + " ***"));
            binding.filterContainer.addView(textView);
            binding.filterContainer.addView(splitFlowLayout);
        }
        // bar style filter
        else {
            binding.leaderboardSelectedFilterOverviewBar.setVisibility(View.VISIBLE);
            splitFlowLayout.setFlow(false);
            splitFlowLayout.setPadding(AppConstants.UI.FILTER_FLOW_LAYOUT_ITEM_SPACING, 0, 0, 0);
            binding.leaderboiardSelectedFilterListBar.addView(splitFlowLayout);
        }
    }

    /**
     * Applies module colors and localized texts. The filter settings icon loads through Picasso
     * only when the asset resolves to a non-blank URL, and no placeholder is shown while it loads.
     */
    private void initTheme() {
        initToolbarTheme();

        binding.leaderboardSelectedFilterOverview.setBackgroundColor(module.getColor(9, Color.DKGRAY));
        binding.leaderboardSelectedFilterOverviewBar.setBackgroundColor(module.getColor(13, Color.DKGRAY));
        binding.leaderboardFilterBoard.setBackgroundColor(module.getColor(9, Color.DKGRAY));

        final String filterSettingsImageUrl = AppUtils.getImageUrl(module.getAssets().getImgFilterSettings());

        if (org.apache.commons.lang3.StringUtils.isNotBlank(filterSettingsImageUrl)) {
            RequestCreator requestCreator = Picasso.with(this)
                    .load(filterSettingsImageUrl);
            requestCreator.noPlaceholder();
            requestCreator.into(binding.leaderboiardSelectedFilterListIcon,
                    null);
        }

        binding.leaderboardFilterShowResultButton.setText(
                getI18Nstring(I18N.Key.LEADERBOARD_FILTER_BUTTON_APPLY));

        binding.leaderboardNoResults.setText(
                getI18Nstring(I18N.Key.LEADERBOARD_MESSAGE_CONTENT_NORESULTS));
    }

    /**
     * The toolbar background and the status bar use the same palette entry. SRC_IN keeps the
     * navigation icon's shape and fills it with the given color.
     */
    private void initToolbarTheme() {
        // set background, title and navigation icon color to the toolbar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(22, Color.LTGRAY)));
        toolbarBinding.toolbar.getNavigationIcon().setColorFilter(new PorterDuffColorFilter(module.getColor(23, Color.BLACK), PorterDuff.Mode.SRC_IN));
        toolbarBinding.toolbarTitle.setText(getI18Nstring(module.getCaptionTile(), "*** Leaderboard ***"));
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(24, Color.BLACK));

        setStatusBarColor(
            module.getColor(22, Color.LTGRAY),
            module.getLightStatusbar());
    }

    /**
     * Clears the cache and fetches age groups for every given event key on the thread pool
     * executor, so the fetch does not queue behind tasks on AsyncTask's serial default. The first
     * callback groups the results. The second callback, on success, picks a default and renders
     * the currently selected pair.
     */
    private void loadAgeGroups(final List<String> eventFilterItems) {
        if (!isFilterPanelOpen) {
            showProgressBar();
        }

        ageGroupFilterMap.clear();
        new AgeGroupAsyncTask(
            this,
            getMeetingId(),
            eventFilterItems,
            result -> {
                final String mainEventKey = selectedFilterMap.get("eventkey");
                final String mainSex = selectedFilterMap.get("sex");

                for (AgeGroup ageGroup : result) {
                    String eventKey = ageGroup.getEventKey();
                    String sex = ageGroup.getSex();
                    final Pair<String, String> key =
                        new Pair<>(eventKey, sex);
                    List<AgeGroup> ageGroupList =
                        ageGroupFilterMap.get(key);

                    // On the first group of a pair, its list is created with a leading "_all"
                    // entry. If no age group is selected yet and the pair matches the current
                    // event and sex, "_all" becomes the selection. For example, with event E1 and
                    // sex W selected, groups for (E1, W) select "_all", while groups for (E1, M)
                    // do not.
                    if (ageGroupList == null) {
                        // Prepend ALL age group for every event + sex combination
                        final AgeGroup allAgeGroup = new AgeGroup(
                            eventKey, sex, getI18Nstring(I18N.Key.EVENTS__ALL_NAME), "_all");
                        // The capacity result.length + 1 covers the case where all groups share
                        // one pair, plus the "_all" entry.
                        ageGroupList = new ArrayList<>(result.length + 1);
                        ageGroupList.add(allAgeGroup);
                        ageGroupFilterMap.put(key, ageGroupList);

                        if (!selectedFilterMap.containsKey(AGE_GROUP_FILTER_KEY)) {
                            if (org.apache.commons.lang3.StringUtils.equals(mainEventKey, eventKey)
                                && org.apache.commons.lang3.StringUtils.equals(mainSex, sex)) {
                                selectedFilterMap.put(AGE_GROUP_FILTER_KEY, allAgeGroup.getKey());
                            }
                        }
                    }

                    ageGroupList.add(ageGroup);
                }
            },
            successFinish -> {
                Log.d(TAG, String.format("AgeGroups load successFinish: %s", successFinish));

                if (successFinish) {
                    final String eventKey = selectedFilterMap.get("eventkey");
                    final String sex = selectedFilterMap.get("sex");

                    // If grouping left no age group selected, the first entry of the current
                    // pair's list, the "_all" entry, is used. With no list for the pair, the
                    // selection stays empty until showAgeGroups sets "_all".
                    if (!selectedFilterMap.containsKey(AGE_GROUP_FILTER_KEY)) {
                        // use first available age group
                        List<AgeGroup> list =
                            ageGroupFilterMap.get(new Pair<>(eventKey, sex));

                        if (list != null && !list.isEmpty()) {
                            AgeGroup defaultAgeGroup = list.get(0);
                            selectedFilterMap.put(AGE_GROUP_FILTER_KEY, defaultAgeGroup.getKey());
                        }
                    }

                    showAgeGroups(eventKey, sex);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests splits for the selected event, sex and age group, with null for "_all". Results
     * arrive in onEventSplitsLoaded. Without an event selection no request is made.
     */
    private void loadEventSplits() {
        if (!isFilterPanelOpen) {
            showProgressBar();
        }

        final boolean ready = selectedFilterMap.containsKey("eventkey");

        Log.d(TAG, String.format(
                "loadEventSplits('%s', '%s', '%s') - ready: %s",
                selectedFilterMap.get("eventkey"),
                selectedFilterMap.get("sex"),
                selectedFilterMap.get(AGE_GROUP_FILTER_KEY),
                ready));

        if (ready) {
            // get dynamic split filter data
            new EventSplitsAsyncTask(this, this)
                    .execute(
                            getMeetingId(),
                            selectedFilterMap.get("eventkey"),
                            selectedFilterMap.get("sex"),
                            getSelectedAgeGroupFilterKey());
        }
    }

    /**
     * Sends the full selection, plus "0" and the global default page max count, all as strings,
     * and the results arrive in onLeaderLoaded. It is skipped while a required type is unset, for
     * example when event, sex and age group filters exist but no age group has been chosen yet.
     */
    private void loadLeaderboard() {
        if (areRequiredFilterSelected()) {
            if (!isFilterPanelOpen) {
                showProgressBar();
            }

            Log.d(TAG, String.format("loadLeaderboard('%s', '%s', '%s', '%s')",
                    selectedFilterMap.get("eventkey"),
                    selectedFilterMap.get("sex"),
                    selectedFilterMap.get("split"),
                    selectedFilterMap.get(AGE_GROUP_FILTER_KEY)));

            new LeaderAsyncTask(this, this).execute(
                getMeetingId(),
                selectedFilterMap.get("eventkey"),
                selectedFilterMap.get("split"),
                selectedFilterMap.get("sex"),
                getSelectedAgeGroupFilterKey(),
                "0",
                "" + getGlobalConfig().getDefaultPageMaxCount());

        } else {
            Log.d(TAG, "loadLeaderboard skipped until all required filter are set");
        }
    }

    /**
     * Starting the timer again replaces the running one, so the countdown restarts from zero.
     */
    private void restartTimer() {
        startTimer();
    }

    /**
     * Keeps at most one starter at a time. Further loads reuse the running starter until
     * hideProgressBar clears it.
     */
    private void showProgressBar() {
        if (progressBarStarter == null) {
            progressBarStarter = new ProgressBarDelayedStarter(binding.leaderboardLoadIndicator);
            progressBarStarter.start();
        }
    }

    /**
     * Replaces any running timer, so onStart and every selection reset the countdown. The interval
     * is configured in seconds and defaults to 30. A value of 45 gives 45000 ms, used both for the
     * first run and between runs. The TimerTask runs on the timer's own thread and posts the
     * runnable to the UI thread, because it touches views.
     */
    private void startTimer() {
        stopTimer();

        leaderboardUpdateTimer = new Timer("LeaderboardUpdateTimer");

        int delay = 30;
        if (module.getIntervals().getUpdateLeaderboard() != null) {
            delay = module.getIntervals().getUpdateLeaderboard();
        }

        delay = delay * 1000;

        leaderboardUpdateTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(leaderboardUpdateTimerRunnable);
                                            }
                                        },
                delay, delay);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer always
     * creates a new one.
     */
    private void stopTimer() {
        if (leaderboardUpdateTimer != null) {
            leaderboardUpdateTimer.cancel();
            leaderboardUpdateTimer = null;
        }
    }

    /**
     * Reads the module palette, so it depends on module having been assigned in onCreate.
     */
    @Override
    public void initNavigationIcons() {
        initNavigationIcons(module.getColor(1, Color.BLACK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // module is looked up and cast before initFilter and initTheme, which read filters and
        // colors from it. The cast throws ClassCastException if the named module has another type.
        // The adapter is attached before initFilter, whose initial clicks can start loads.
        super.onCreate(savedInstanceState);
        binding = ActivityLeaderboardBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding.bind(binding.leaderBoard);
        setContentView(binding.getRoot());
        setSupportActionBar(toolbarBinding.toolbar);

        // init toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        module = (LeaderboardModule) getMeetingConfig().getModuleByName(getModuleName());
        initNavigationDrawer();

        // init result list
        binding.leaderboardListResults.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.leaderboardListResults.setLayoutManager(linearLayoutManager);
        adapter = new LeaderboardListAdapter(this);
        binding.leaderboardListResults.setAdapter(adapter);

        initFilter(module);

        initTheme();
    }

    /**
     * Has three outcomes. A non-empty list with a split container rebuilds the split buttons and
     * selects one. Otherwise, with the panel closed and all required types set, the leaderboard
     * loads directly. Otherwise only the progress bar is hidden. A missing split filter returns
     * without any of these.
     */
    @Override
    public void onEventSplitsLoaded(List<EventSplitConfig> eventSplitConfigList) {
        boolean hasData = false;

        if (splitFlowLayout != null && !eventSplitConfigList.isEmpty()) {
            splitFlowLayout.removeAllViews();
            MikaTextView textView;
            Filter filter = module.getFilterByType("split");

            if (filter == null) {
                Log.w(TAG, String.format("No filter found with type '%s'", "split"));
                return;
            }

            TextView firstItem = null;

            for (EventSplitConfig config : eventSplitConfigList) {
                textView = new MikaTextView(this);
                textView.setPadding(
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);

                textView.setGravity(Gravity.CENTER);

                int titleColor;
                if (filter.hasBarStyle()) {
                    titleColor = module.getColor(15, Color.WHITE);
                } else {
                    titleColor = module.getColor(11, Color.WHITE);
                }

                // Splits without data stay clickable, but the alpha of their text is halved with
                // integer division, for example 255 becomes 127. That dimmed color goes to the
                // listener, so deselecting restores it.
                if (config.hasDataSafe()) {
                    hasData = true;
                    textView.setTextColor(titleColor);
                } else {
                    // keep the color and only halve the alpha value
                    titleColor = Color.argb(Color.alpha(titleColor) / 2, Color.red(titleColor), Color.green(titleColor), Color.blue(titleColor));
                    textView.setTextColor(titleColor);
                }

                textView.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
                textView.setOnClickListener(new FilterOnClickListener("split", splitMainViewSelectedFilter, filter.hasBarStyle(), titleColor));
                textView.setText(config.getName());
                textView.setTag(config.getKey());

                splitFlowLayout.addView(textView);

                // firstItem ends as the last split that has data, because each such split
                // overwrites it. When no split has data, the first split stays, set by the null
                // check on the first pass. For example, A without data with B and C with data
                // selects C, while A and B both without data selects A.
                if (config.hasDataSafe()) {
                    firstItem = textView;
                }

                // set first split filter as fallback, if there are no splits with data
                if (null == firstItem) {
                    firstItem = textView;
                }
            }

            // Storing the key before the click makes onClick find this same button as the old
            // selection, so no other button is deselected. A split click skips loadEventSplits and
            // loads the leaderboard when the panel is closed. The no-results text then shows only
            // when the panel is closed and no split has data.
            if (null != firstItem) {
                selectedFilterMap.put("split", (String) firstItem.getTag());
                firstItem.callOnClick();
                firstItem.setFocusable(true);
                firstItem.setFocusableInTouchMode(true);
                firstItem.requestFocus();
                firstItem.requestFocusFromTouch();
            }

            // no results
            binding.leaderboardNoResults.setVisibility((isFilterPanelOpen || hasData) ? View.INVISIBLE : View.VISIBLE);
        } else if (!isFilterPanelOpen && areRequiredFilterSelected()) {
            // no split is clicked here, so the leaderboard is loaded directly
            loadLeaderboard();
        } else {
            // No splits and nothing to load, so only the progress bar started by loadEventSplits
            // is cleared.
            hideProgressBar();
        }
    }

    /**
     * A null result or an empty list shows the no-results text unless the panel is open. A null
     * result leaves the adapter's current rows in place. The progress bar is hidden in every case.
     */
    @Override
    public void onLeaderLoaded(Leaders leaders) {
        Log.d(TAG, "onLeaderLoaded");

        if (isFilterPanelOpen) {
            binding.leaderboardNoResults.setVisibility(View.INVISIBLE);
        } else {
            binding.leaderboardNoResults.setVisibility((leaders == null || leaders.getLeaders() == null || leaders.getLeaders().isEmpty()) ? View.VISIBLE : View.INVISIBLE);
        }

        if (leaders != null) {
            adapter.updateData(leaders.getLeaders());
        }

        hideProgressBar();
    }

    @Override
    public void onStart() {
        // isActive is set before the timer starts, so the first tick finds the activity active.
        super.onStart();
        isActive = true;
        startTimer();
    }

    @Override
    public void onStop() {
        // Clearing isActive also covers a tick already posted to the UI thread, which then stops
        // the timer instead of loading.
        super.onStop();
        isActive = false;
        stopTimer();
    }

    /**
     * Renders the age group buttons for a pair from ageGroupFilterMap. It does nothing when the
     * container's tag shows that this pair is already rendered. An unknown or empty pair selects
     * "_all", clears the tag, and hides the container, label and overview column. Otherwise the
     * buttons are rebuilt and the first one is clicked, normally the "_all" entry.
     */
    public void showAgeGroups(String eventKey, String sex) {
        Filter filter = module.getFilterByType("ageGroup");

        if (filter == null) {
            Log.w(TAG, String.format("No filter found with type '%s'", "ageGroup"));
            return;
        }

        if (ageGroupFlowLayout == null) {
            return;
        }

        final Pair<String, String> eventKeyAndSex = new Pair<>(eventKey, sex);

        if (eventKeyAndSex.equals(ageGroupFlowLayout.getTag())) {
            return; // view is up to date
        }

        // The plain tag is separate from the keyed label and info tags, so recording the pair here
        // leaves those references intact.
        ageGroupFlowLayout.setTag(eventKeyAndSex);

        Object tagObj;
        TextView labelView = null;
        View infoView = null;

        tagObj = ageGroupFlowLayout.getTag(R.id.related_label);
        if (tagObj instanceof TextView) {
            labelView = (TextView) tagObj;
        }

        tagObj = ageGroupFlowLayout.getTag(R.id.selected_filter_info);
        if (tagObj instanceof View) {
            infoView = (View) tagObj;
        }

        List<AgeGroup> ageGroups =
            ageGroupFilterMap.get(eventKeyAndSex);

        // "_all" is stored without a request. getSelectedAgeGroupFilterKey turns it into null, so
        // split and leaderboard loads run without an age group restriction.
        if (ageGroups == null || ageGroups.isEmpty()) {
            {
                final String allAgeGroupKey = "_all";
                selectedFilterMap.put(AGE_GROUP_FILTER_KEY, allAgeGroupKey);
            }

            // not kept as rendered, so the pair is shown again once its age groups are loaded
            ageGroupFlowLayout.setTag(null);
            ageGroupFlowLayout.setVisibility(View.GONE);

            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
            if (infoView != null) {
                infoView.setVisibility(View.GONE);
            }

        } else {
            ageGroupFlowLayout.setVisibility(View.VISIBLE);

            if (labelView != null) {
                labelView.setVisibility(View.VISIBLE);
            }

            if (infoView != null) {
                infoView.setVisibility(View.VISIBLE);
            }

            ageGroupFlowLayout.removeAllViews();

            TextView ageGroupTextView;
            TextView firstItem = null;

            for (AgeGroup group : ageGroups) {
                ageGroupTextView = new MikaTextView(this);
                ageGroupTextView.setPadding(
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_HORIZONTAL,
                        AppConstants.UI.FILTER_BUTTON_PADDING_VERTICAL);

                ageGroupTextView.setGravity(Gravity.CENTER);

                int titleColor;
                if (filter.hasBarStyle()) {
                    titleColor = module.getColor(15, Color.WHITE);
                } else {
                    titleColor = module.getColor(11, Color.WHITE);
                }

                ageGroupTextView.setTextColor(titleColor);
                ageGroupTextView.setBackground(getFilterItemBackground(false, filter.hasBarStyle()));
                ageGroupTextView.setOnClickListener(new FilterOnClickListener("ageGroup", ageGroupMainViewSelectedFilter, filter.hasBarStyle(), titleColor));
                ageGroupTextView.setText(group.getName());
                ageGroupTextView.setTag(group.getKey());

                ageGroupFlowLayout.addView(ageGroupTextView);

                if (firstItem == null) {
                    firstItem = ageGroupTextView;
                }
            }

            // Follows the split pattern: storing the key first makes the click's old-selection
            // lookup find this button. Because the type is ageGroup, the click does not re-render
            // age groups, but it reloads splits and, with the panel closed, the leaderboard.
            if (firstItem != null) {
                selectedFilterMap.put(AGE_GROUP_FILTER_KEY, (String) firstItem.getTag());
                firstItem.callOnClick();
            }
        }
    }

    @Override
    public String getScreenName() {
        return "Leaderboard";
    }

    /**
     * One listener per button, holding that button's selected state. The listeners of a filter
     * type keep one selection among themselves through selectedFilterMap and the shared
     * clickedFilterItem field.
     */
    public final class FilterOnClickListener implements View.OnClickListener {

        public final String filterType;

        public final int textColor;

        public final TextView mainViewSelectedFilter;

        public final boolean isBarItems;

        public final int textColorSelected;

        /**
         * Starts false, so buttons rebuilt by a refresh start unselected until clicked.
         */
        public boolean isSelected = false;

        /**
         * Takes the normal text color from the module palette according to style.
         */
        public FilterOnClickListener(@NonNull final String filterType, final TextView mainViewSelectedFilter, final boolean isBarItems) {
            this.filterType = filterType;
            this.mainViewSelectedFilter = mainViewSelectedFilter;
            this.isBarItems = isBarItems;
            this.textColor = module.getColor(isBarItems ? 15 : 11, Color.WHITE);
            this.textColorSelected = module.getColor(isBarItems ? 16 : 12, Color.WHITE);
        }

        /**
         * Uses the caller's text color for the unselected state, for example the dimmed color of a
         * split without data.
         */
        public FilterOnClickListener(@NonNull final String filterType, final TextView mainViewSelectedFilter, final boolean isBarItems, final int textColor) {
            this.filterType = filterType;
            this.mainViewSelectedFilter = mainViewSelectedFilter;
            this.isBarItems = isBarItems;
            this.textColor = textColor;
            this.textColorSelected = module.getColor(isBarItems ? 16 : 12, Color.WHITE);
        }

        /**
         * An unselected button always passes the guard. A selected one passes only during another
         * button's click, when clickedFilterItem is set, so tapping the current selection does
         * nothing.
         */
        @Override
        public void onClick(View v) {
            final TextView tv = ((TextView) v);

            if (!isSelected || clickedFilterItem != null) {
                try {
                    clickedFilterItem = tv;
                    // firstly we have to deselect the selected filter if we select another
                    final String oldKey = selectedFilterMap.get(filterType);
                    // findViewWithTag(null) returns null, so the first selection of a type
                    // deselects nothing. Buttons removed by a rebuild are no longer under the
                    // parent and are not found either.
                    final View oldFilterView = ((ViewGroup) v.getParent()).findViewWithTag(oldKey);

                    // The nested click on the old button finds that button itself by its tag, so
                    // it does not recurse. It flips to unselected and removes the type from the
                    // map before this button stores its own key.
                    if (oldFilterView != null && oldFilterView != tv) {
                        oldFilterView.callOnClick();
                    }

                    isSelected = !isSelected;

                    v.setBackground(getFilterItemBackground(isSelected, isBarItems));
                    tv.setTextColor(isSelected ? textColorSelected : textColor);

                    // After a selection, the timer restart delays the next refresh by a full
                    // interval. An event or sex change re-renders age groups for the new pair.
                    // Every type except split reloads splits, whose callback selects a split. The
                    // leaderboard loads at once only when the panel is closed.
                    if (isSelected) {
                        restartTimer();
                        selectedFilterMap.put(filterType, (String) v.getTag());

                        if (mainViewSelectedFilter != null) {
                            mainViewSelectedFilter.setText(tv.getText());
                        }

                        if ("eventkey".equals(filterType) || "sex".equals(filterType)) {
                            // update age group filter
                            showAgeGroups(
                                    selectedFilterMap.get("eventkey"),
                                    selectedFilterMap.get("sex"));
                        }

                        if (!"split".equals(filterType)) {
                            loadEventSplits();
                        }

                        if (!isFilterPanelOpen) {
                            loadLeaderboard();
                        }

                    } else {
                        selectedFilterMap.remove(filterType);
                    }
                } finally {
                    // Runs even if a step above throws. The nested call clears the field too,
                    // which does no harm because the outer call has already passed its guard.
                    clickedFilterItem = null;
                }
            }
        }
    }
}
