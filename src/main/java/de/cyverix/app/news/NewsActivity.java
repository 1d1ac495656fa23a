/*
 * Shows a news module as a scrolling list, refreshed from its feed on a timer that runs only while
 * the screen is resumed. Results come in through addNewsItems, which fills the shared newsItemList
 * that the adapter reads. When the module's category bar style is "anchors", the same call adds
 * one chip per category to a bar. Scrolling and chip taps keep exactly one chip drawn as active.
 * On first open it may also ask once whether to subscribe to push messages for the module.
 */
package de.cyverix.app.news;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import org.apache.commons.lang3.BooleanUtils;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityNewsBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.news.dom.NewsItem;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.dom.PushNotificationConfig;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class NewsActivity extends MeetingBaseActivity implements AbsListView.OnScrollListener {
    /**
     * Both keys carry the activity's class name as a prefix. NewsDetailsActivity reads its extras
     * under these keys, so renaming them changes both screens.
     */
    public static final String INTENT_KEY_NEWS_MODULE_CONFIG = NewsActivity.class.getName() + ".NEWS_MODULE_CONFIG";
    public static final String INTENT_KEY_NEWS_ITEM = NewsActivity.class.getName() + ".NEWS_ITEM";

    /**
     * Only set between onResume and onPause. A cancelled Timer cannot be scheduled again, so each
     * resume builds a new one.
     */
    public Timer updateNewsTimer;

    public ActivityNewsBinding binding;

    public ToolbarBinding toolbarBinding;
    public NewsModule module;

    public NewsItemAdapter newsItemAdapter;
    /**
     * The list is final and shared with the adapter, which is built in onCreate. It must be
     * changed in place and followed by notifyDataSetChanged, never replaced.
     */
    public final ArrayList<Pair<NewsItem, NewsCategory>> newsItemList = new ArrayList<>();
    /**
     * One listener instance is shared by every category chip.
     */
    public CategoryOnClickListener categoryOnClickListener;
    /**
     * The handler is created on the thread that constructs the activity. The delayed chip
     * recolouring in CategoryOnClickListener runs on that thread.
     */
    public Handler handler = new Handler();
    public int updateIntervalInSec;

    public NewsActivity() {
        categoryOnClickListener = new CategoryOnClickListener();
    }

    /**
     * Asks nothing when notifications for that channel id are turned off.
     */
    private void askForPushNotificationsIfNeeded(final String moduleName) {
        if (!AppUtils.areAppNotificationsEnabled(this, "de.cyverix.continental.push")) {
            return;
        }

        final String topicName = AWSUtils.getTopicNameForNews(getMeetingId(), moduleName);
        final PushNotificationConfig pushNotificationConfig = pushNotificationConfigStorage.findByTopicName(topicName);
        // Once the meeting has applied a push configuration, no prompt is shown even for a topic
        // still marked Undefined.
        final boolean alreadyInUse = meetingStorage.isPushNotificationsConfigApplied();

        // Asks only while this topic's stored status is Undefined. Either button changes that
        // state, so the question comes up at most once per topic.
        if (pushNotificationConfig != null && pushNotificationConfig.getStatusEnum() == PushNotificationConfigStatusEnum.Undefined && !alreadyInUse) {

            final String captionTitle = getI18Nstring(this.module.getCaptionTile(), String.format("*** %s ***", this.module.getCaptionTile()));
            final String message = AppUtils.formatString(getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_NEWS), captionTitle);

            // Showing a dialog on an activity that is already finishing can fail, so the prompt is
            // skipped and only logged.
            if (!this.isFinishing()) {
                final DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                     switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Positive path: first records that news push is in use, then
                            // subscribes to the module topic. After that it subscribes to the
                            // participant topic as well, if that applies.
                            meetingStorage.setPushNotificationsNewsInUse(true);

                            final Intent intent = new Intent();
                            intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topicName);
                            intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID, getMeetingId());
                            intent.putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, MessageTypeEnum.news);

                            getPushNotificationSetupHandler().setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, intent);
                            subscribeForParticipantNewsIfEnabled(moduleName);

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            // Storing Disabled takes the topic out of the Undefined state, so the
                            // prompt will not come back.
                            pushNotificationConfigStorage.setStatus(topicName, PushNotificationConfigStatusEnum.Disabled);
                            break;
                    }
                };

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getI18Nstring(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS));
                builder.setMessage(message);
                builder.setPositiveButton(getI18Nstring(I18N.Key.GENERAL_MESSAGE_CONFIRM_USE_PUSH_NEWS), dialogClickListener);
                builder.setNegativeButton(getI18Nstring(I18N.Key.GENERAL_MESSAGE_ABORT_USE_PUSH_NEWS), dialogClickListener);
                // The dialog cannot be dismissed with back or an outside tap, so one of the two
                // buttons decides.
                builder.setCancelable(false);

                final AlertDialog dialog = builder.show();
                // AlertDialog only creates its buttons once shown, so the text colours can be set
                // only after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            } else {
                Log.w("APP-PRL-527", "Ignoring askForPushNotificationsIfNeeded() because current activity is in finishing process");
            }
        }
    }

    /**
     * Both chip backgrounds use a 1dp stroke. The 100px corner radius rounds any chip shorter than
     * 200px into a pill. Each call returns a fresh drawable, so chips never share one.
     */
    private GradientDrawable getActiveBackground() {
        final GradientDrawable background = new GradientDrawable();
        background.mutate();
        background.setStroke(AppUtils.convertDpToPixel(1), module.getColor(19, Color.BLACK));
        background.setColor(module.getColor(17, Color.WHITE));
        background.setCornerRadius(100f);
        return background;
    }

    private GradientDrawable getInactiveBackground() {
        final GradientDrawable background = new GradientDrawable();
        background.setStroke(AppUtils.convertDpToPixel(1), module.getColor(20, Color.WHITE));
        background.setColor(module.getColor(18, Color.LTGRAY));
        background.setCornerRadius(100f);
        return background;
    }

    @Override
    public String getScreenName() {
        // For example, a moduleName of "press" gives "News (press)".
        return String.format("%s (%s)", "News", moduleName);
    }

    @Override
    public void initNavigationIcons() {
        super.initNavigationIcons(module.getColor(12, Color.BLACK));
    }

    private void initTheme() {
        binding.mainScreen.setBackgroundColor(module.getColor(5, Color.LTGRAY));
        binding.newsCategoryList.setBackgroundColor(module.getColor(16, Color.LTGRAY));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(11, Color.LTGRAY)));
        toolbarBinding.toolbarTitle.setText(getI18Nstring(module.getCaptionTile(), String.format("*** %s ***", module.getCaptionTile())));
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(13, Color.DKGRAY));
        binding.newsList.setDividerHeight(0);
        setStatusBarColor(module.getColor(11, Color.LTGRAY), module.getLightStatusbar());
    }

    /**
     * Runs the first feed fetch at once (delay 0) and then every updateIntervalInSec seconds. With
     * the 1800 default the period is 1,800,000 ms. Any earlier timer is cancelled first, so
     * repeated resumes never leave two timers running.
     */
    private void initUpdateTimer() {
        Log.d("APP-PRL-527", String.format("InitUpdateTimer with updateInterval: %s sec.", updateIntervalInSec));

        if (updateNewsTimer != null) {
            updateNewsTimer.cancel();
            updateNewsTimer = null;
        }
        updateNewsTimer = new Timer();

        TimerTask updateNewsTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread. A new task object is
                // built for each tick because an AsyncTask instance can be executed only once.
                NewsRssFeedAsyncTask newsRssFeedAsyncTask = new NewsRssFeedAsyncTask(NewsActivity.this, module);
                newsRssFeedAsyncTask.execute();
            }
        };

        // Timer.schedule rejects a period of zero or less, so an interval of 0 seconds would throw
        // here.
        updateNewsTimer.schedule(updateNewsTask, 0, updateIntervalInSec * 1000);
    }

    /**
     * Newlines become spaces, then a single pass halves double spaces. "a\n\nb" becomes "a b".
     * Three newlines in a row still leave two spaces.
     */
    private String replaceLineBreaks(String text) {
        text = text.replace("\n", " ");
        text = text.replace("  ", " ");

        return text;
    }

    /**
     * Subscribes only for a logged-in user, and only when the module sets the participant push
     * flag to true. A null flag counts as false.
     */
    private void subscribeForParticipantNewsIfEnabled(final String moduleName) {
        if (isLoggedIn() && BooleanUtils.isTrue(this.module.getParticipantPushEnabled())) {
            final String topicName = AWSUtils.getTopicNameForParticipantNews(Objects.requireNonNull(getMeetingId()), moduleName);

            final Intent intent = new Intent();
            intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topicName);
            intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID, getMeetingId());
            intent.putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, MessageTypeEnum.news);

            getPushNotificationSetupHandler().setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, intent);
        }
    }

    /**
     * Only pairs flagged as category-name items get a chip. The chip text is the category name,
     * which onScroll and the click listener later match against. Chips are appended without
     * checking for existing names. Adding a batch without clearing therefore repeats a category
     * that is already in the bar.
     */
    private void updateCategoryList(final List<Pair<NewsItem, NewsCategory>> newsItemList) {
        for (Pair<NewsItem, NewsCategory> pair : newsItemList) {
            if (pair.first.isCategoryNameItem()) {
                final MikaTextView textView = new MikaTextView(this);
                textView.setText(pair.first.getCategoryName());
                textView.setTextColor(module.getColor(22, Color.LTGRAY));
                textView.setBackground(getInactiveBackground());
                final LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final int dpToPx8 = (int) getResources().getDimension(R.dimen.news_label_padding);
                layoutParams.setMargins(dpToPx8, dpToPx8, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(dpToPx8, dpToPx8, dpToPx8, dpToPx8);
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);
                textView.setOnClickListener(categoryOnClickListener);
                textView.setMinWidth(AppUtils.convertDpToPixel(60));
                binding.newsCategoryList.addView(textView);

                // The bar becomes visible only after it holds at least two chips. With a single
                // category it stays hidden.
                if (binding.newsCategoryList.getChildCount() > 1) {
                    binding.newsScrollList.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With clearNewsItems true, the items, the chips and the bar are reset before the batch is
     * added. With false, the batch is appended. Short descriptions are flattened in the passed
     * NewsItem objects themselves before they enter the list.
     */
    public void addNewsItems(boolean clearNewsItems, List<Pair<NewsItem, NewsCategory>> newsItemResultList) {
        Log.v("APP-PRL-527", String.format("addNewsItems(%s, %s)", clearNewsItems, newsItemResultList.size()));

        if (clearNewsItems) {
            newsItemList.clear();
            binding.newsCategoryList.removeAllViews();
            binding.newsScrollList.setVisibility(View.GONE);
        }

        for (Pair<NewsItem, NewsCategory> item : newsItemResultList) {
            final String shortDesc = item.first.getShortDescription();

            if (StringUtils.isNotBlank(shortDesc)) {
                item.first.setShortDescription(replaceLineBreaks(shortDesc));
            }
        }

        newsItemList.addAll(newsItemResultList);
        newsItemAdapter.notifyDataSetChanged();

        // Chips are built only for the "anchors" bar style, so other styles never show the
        // category bar.
        if (StringUtils.equals(module.getCatNavBarStyle(), "anchors")) {
            updateCategoryList(newsItemResultList);
        }
    }

    public boolean isAboutScreenMode() {
        // Objects.equals makes a null moduleName count as a normal module.
        return Objects.equals(moduleName, "screenAbout");
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        binding = ActivityNewsBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);
        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The about screen takes its module from the global config and never asks about push.
        // Other modules are looked up by name in the meeting config and must be NewsModule
        // instances, or the cast fails. The module has to be resolved here because the interval,
        // theme and adapter below all read it.
        if (isAboutScreenMode()) {
            module = getGlobalConfig().getScreenAbout();
        } else {
            module = (NewsModule) getMeetingConfig().getModuleByName(moduleName);
            askForPushNotificationsIfNeeded(moduleName);
        }

        // Falls back to 1800 seconds when the module has no intervals block or no news value.
        updateIntervalInSec = (((module.getIntervals() != null && module.getIntervals().getUpdateNews() != null) ? module.getIntervals().getUpdateNews() : 1800));

        initNavigationDrawer();
        initTheme();

        newsItemAdapter = new NewsItemAdapter(this, module, newsItemList);
        binding.newsList.setAdapter(newsItemAdapter);
        binding.newsList.setOnScrollListener(this);
    }

    @Override
    public void onPause() {
        // Stopping the timer here means no feed fetch is started while the screen is paused.
        // onResume starts a new timer with an immediate fetch.
        if (updateNewsTimer != null) {
            updateNewsTimer.cancel();
            updateNewsTimer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        initUpdateTimer();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Guards getItem when the list is empty or shorter than the reported first position. For
        // example, count 0 with firstVisibleItem 0 returns early.
        if (newsItemAdapter.getCount() <= firstVisibleItem) {
            return;
        }

        final Pair<NewsItem, NewsCategory> newsItem = (Pair<NewsItem, NewsCategory>) newsItemAdapter.getItem(firstVisibleItem);

        // Every child of the category bar is cast to MikaTextView, so only chips may be added to
        // it. The chip whose text equals the first visible item's category becomes active, and all
        // the others become inactive.
        for (int i = 0; i < binding.newsCategoryList.getChildCount(); i++) {
            final MikaTextView textView = (MikaTextView) binding.newsCategoryList.getChildAt(i);

            if (StringUtils.equals(newsItem.first.getCategoryName(), textView.getText())) {
                textView.setTextColor(module.getColor(21, Color.LTGRAY));
                textView.setBackground(getActiveBackground());
            } else {
                textView.setTextColor(module.getColor(22, Color.LTGRAY));
                textView.setBackground(getInactiveBackground());
            }
        }

        Log.v("APP-PRL-527", "onScroll first " + firstVisibleItem + " count " + visibleItemCount + " " + newsItem.first.getCategoryName());
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    public final class CategoryOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            final MikaTextView textView = (MikaTextView) view;
            // The chip's text is the category name. The adapter maps that name to the list
            // position of its category row.
            final int position = newsItemAdapter.getCategoryItemPosition(textView.getText() + "");

            binding.newsList.setSelection(position);

            // setSelection moves the list, and onScroll then recolours the chips from the first
            // visible item. Running this loop 200 ms later makes the tapped chip the active one
            // once the list has moved.
            handler.postDelayed(() -> {
                for (int j = 0; j < binding.newsCategoryList.getChildCount(); j++) {
                    final MikaTextView childView = (MikaTextView) binding.newsCategoryList.getChildAt(j);

                    if (StringUtils.equals(textView.getText(), childView.getText())) {
                        childView.setTextColor(module.getColor(21, Color.LTGRAY));
                        childView.setBackground(getActiveBackground());
                    } else {
                        childView.setTextColor(module.getColor(22, Color.LTGRAY));
                        childView.setBackground(getInactiveBackground());
                    }
                }
            }, 200L);
        }
    }

}
