/*
 * Tests NewsActivity and NewsDetailsActivity. open resets the in-process SNS state, opens the
 * event and registers an FCM token. It then waits for the push setup queue, starts the news
 * activity for a module name and settles until the expected row count appears. answerPushQuestion
 * clicks a button on the latest dialog and waits for the resulting setup before reading the news
 * topic's config. The tests cover feed rows, accepting and declining push, an article with its
 * share menu, and an about screen item that opens a browser link.
 */
package de.cyverix.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.services.sns.AmazonSNSClient;

import de.cyverix.app.AppTestRunner;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MikaFirebaseMessagingService;
import de.cyverix.app.push.PushNotificationConfigStatusEnum;
import de.cyverix.app.push.PushNotificationSetupHandlerImpl;
import de.cyverix.app.realm.dom.PushNotificationConfig;
import de.cyverix.backend.BackendServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The news tile's feed, its push question, an article and its share menu. */
@RunWith(AppTestRunner.class)
public class NewsActivityTest {

    /**
     * Class-wide server, started before the first test and closed after the last.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_DATA_DIR, BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** Opens the event, lets the push setups finish and opens the module as its tile or drawer entry does. */
    private static NewsActivity open(String moduleName, int items) throws InterruptedException {
        // Clears the in-process SNS state first, because the declined test asserts that its topic
        // list is empty.
        AmazonSNSClient.resetInProcessState();
        AppTestRunner.openMeeting("rcm2025");
        // A new token starts push setups on the serial executor, which must drain before the
        // activity opens.
        Robolectric.setupService(MikaFirebaseMessagingService.class).onNewToken("news-test-token");
        pushSetupsDone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName);
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class, intent).setup();
        // Stops at the expected row count or after 200 settles. There is no assertion here, so a
        // short feed shows up in the tests' own size checks.
        for (int i = 0; i < 200 && controller.get().newsItemList.size() < items; i++) {
            AppTestRunner.settle();
        }
        // Only the activity is returned, so callers cannot drive its lifecycle further.
        controller.pause();
        return controller.get();
    }

    private static void pushSetupsDone() throws InterruptedException {
        // The latch opens only when the executor reaches this task; for an executor that runs
        // tasks in submission order, every earlier setup is done by then. The wait fails after 20
        // seconds.
        CountDownLatch done = new CountDownLatch(1);
        PushNotificationSetupHandlerImpl.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static PushNotificationConfig answerPushQuestion(NewsActivity activity, int button) throws InterruptedException {
        // The latest dialog must be the push question shown when the news opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        AppTestRunner.settle();
        pushSetupsDone();
        // The news topic name is built from the meeting id and the module name.
        return activity.pushNotificationConfigStorage.findByTopicName(AWSUtils.getTopicNameForNews("rcm2025", "news"));
    }

    @Test
    public void showsBothFeedsAndSubscribesTheNewsTopic() throws Exception {
        NewsActivity activity = open("news", 7);

        // each feed: its title as a header row, then its items; one category chip per feed
        assertEquals(7, activity.newsItemList.size());
        assertEquals("Race news", activity.newsItemList.get(0).first.getCategoryName());
        assertEquals("Expect 14 to 18 degrees and light wind from the west.", activity.newsItemList.get(2).first.getShortDescription());
        assertEquals("Results", activity.newsItemList.get(4).first.getCategoryName());
        // One category chip per feed, so two.
        assertEquals(2, activity.binding.newsCategoryList.getChildCount());
        // startsWith accepts any query string on the second feed's request.
        assertTrue(backend.getRequests().stream().anyMatch(r -> r.startsWith("GET /rss/results.xml")));

        PushNotificationConfig config = answerPushQuestion(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(PushNotificationConfigStatusEnum.Enabled, config.getStatusEnum());
        // Accepting creates the topic in SNS and stores a subscription ARN.
        assertTrue(AmazonSNSClient.inProcessTopicArns().contains(config.getTopicArn()));
        assertNotNull(config.getSubscriptionArn());
    }

    @Test
    public void declinedPushQuestionDisablesTheTopic() throws Exception {
        NewsActivity activity = open("news", 7);
        // Declining stores Disabled and creates no topic.
        assertEquals(PushNotificationConfigStatusEnum.Disabled, answerPushQuestion(activity, DialogInterface.BUTTON_NEGATIVE).getStatusEnum());
        assertTrue(AmazonSNSClient.inProcessTopicArns().isEmpty());
    }

    @Test
    public void articleOpensWithImageTextAndShareMenu() throws Exception {
        NewsActivity news = open("news", 7);
        // Row 1 is the first item of the first feed, since row 0 is its header.
        news.newsItemAdapter.getView(1, null, news.binding.newsList).performClick();
        Intent intent = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        assertEquals("Start area opens at 7:00", details.binding.newsDetailTextView.getText().toString());
        assertEquals("Race news", details.toolbarBinding.toolbarTitle.getText().toString());
        // The article body is loaded into the web view as data with a base URL; the text is
        // searched in that data.
        assertTrue(shadowOf(details.binding.newsDetailWebView).getLastLoadDataWithBaseURL().data.contains("The start area and the bag drop open at 7:00."));
        // escaped brackets in the feed stay text, they don't become tags
        assertTrue(shadowOf(details.binding.newsDetailWebView).getLastLoadDataWithBaseURL().data.contains("marked &lt;A&gt; to &lt;F&gt;."));

        // clickMenuItem returns true only when the menu handled the item.
        assertTrue(shadowOf(details).clickMenuItem(de.cyverix.app.R.id.action_share));
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the article's link on the backend.
        assertEquals(backend.getBaseUrl() + "news/start-area", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutScreenItemFollowsItsLinkInTheBrowser() throws Exception {
        // The about module has four rows; the item in row 3 opens its link with ACTION_VIEW.
        NewsActivity about = open("screenAbout", 4);
        about.newsItemAdapter.getView(3, null, about.binding.newsList).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(backend.getBaseUrl() + "news/water", intent.getDataString());
    }
}
