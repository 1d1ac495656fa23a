/*
 * Downloads every RSS feed of a news module on a background thread and hands the parsed items to
 * the news screen one feed at a time. doInBackground walks the module's categories, fetches each
 * URL synchronously through the injected ApiClient, parses the body with XPath in
 * extractNewsItems, and publishes a pair of a first-batch flag and the items. onProgressUpdate
 * runs on the UI thread and passes each batch to NewsActivity.addNewsItems. Feeds that fail to
 * load or parse are logged and skipped, so the activity can get fewer batches than there are
 * categories.
 */
package de.cyverix.app.news.task.api;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.util.Pair;

import com.amazonaws.util.StringUtils;

import de.cyverix.app.MikaApplication;
import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.news.NewsActivity;
import de.cyverix.app.news.dom.NewsItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import okhttp3.ResponseBody;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each progress value pairs a flag that is true only for the first published batch with that
 * feed's items, each tagged with the category it came from.
 */
public class NewsRssFeedAsyncTask extends AsyncTask<Void, Pair<Boolean, List<Pair<NewsItem, NewsCategory>>>, Void> {

    private static final String LOG_TAG = "RACEAPP-PRL-527";

    public final NewsActivity newsActivity;
    public final NewsModule newsModule;

    /**
     * Filled by the members injector from inside the constructor, so it is set before execute can
     * start the background work.
     */
    public ApiClient apiClient;

    public NewsRssFeedAsyncTask(NewsActivity activity, NewsModule newsModule) {
        this.newsActivity = activity;
        this.newsModule = newsModule;
        MikaApplication mikaApplication = (MikaApplication) activity.getApplication();
        // Injection has to happen here because doInBackground uses apiClient without checking it.
        mikaApplication.getComponent().inject(this);
    }

    /**
     * Returns a header item built from the channel title followed by one item per feed entry, all
     * paired with the same category; a channel titled "X" with 3 entries gives 4 pairs. With no
     * rss/channel element the list is empty, and any parse or XPath exception is logged and also
     * yields an empty list.
     */
    private List<Pair<NewsItem, NewsCategory>> extractNewsItems(String xml, NewsCategory category) {
        try {
            List<Pair<NewsItem, NewsCategory>> newsItems = new ArrayList<>();

            XPathFactory factory = XPathFactory.newInstance();
            XPath xPath = factory.newXPath();

            InputSource inputSource = new InputSource(new StringReader(xml));
            // Only the first channel element is read; any further channels are ignored.
            NodeList nodeList = (NodeList) xPath.evaluate("rss/channel", inputSource, XPathConstants.NODESET);
            if (nodeList.getLength() > 0) {
                Element rootElement = (Element) nodeList.item(0);
                // Evaluating without a result type returns the text value, so a missing element
                // gives an empty string rather than null.
                String title = (String) xPath.evaluate("title", rootElement);

                // Rss root
                NewsItem rssItem = new NewsItem(true, title);
                newsItems.add(new Pair<>(rssItem, category));

                // Rss items
                NodeList nodeList2 = (NodeList) xPath.evaluate("item", rootElement, XPathConstants.NODESET);
                for (int i = 0; i < nodeList2.getLength(); i++) {
                    Element itemElement = (Element) nodeList2.item(i);

                    NewsItem newsItem = new NewsItem();
                    // Every entry takes the channel title as its category name, not a value from
                    // the NewsCategory object.
                    newsItem.setCategoryName(title);
                    newsItem.setTitle((String) xPath.evaluate("title", itemElement));
                    // Matching on name() finds the prefixed element without a namespace context;
                    // if it is blank, the plain description element is used instead.
                    String description = (String) xPath.evaluate("*[name()='content:encoded']", itemElement);
                    if (StringUtils.isBlank(description)) {
                        description = (String) xPath.evaluate("description", itemElement);
                    }
                    newsItem.setDescription(description);
                    newsItem.setShortDescription(toShortDescription(description));
                    newsItem.setFullDescription(toFullDescription(description));
                    newsItem.setLink((String) xPath.evaluate("link", itemElement));
                    newsItem.setImageUrl((String) xPath.evaluate("image", itemElement));
                    // XPath names are case-sensitive, so the lowercase element is tried first and
                    // pubDate is the fallback.
                    newsItem.setPubdate((String) xPath.evaluate("pubdate", itemElement));
                    if (StringUtils.isBlank(newsItem.getPubdate())) {
                        newsItem.setPubdate((String) xPath.evaluate("pubDate", itemElement));
                    }
                    newsItems.add(new Pair<>(newsItem, category));
                }
            }

            return newsItems;

        } catch (Exception e) {
            // The whole feed XML goes into the log along with the exception.
            Log.e(LOG_TAG, String.format("Could not extract NewsItems from xml: %s; ExceptionMsg: %s", xml, e), e);
        }
        return Collections.emptyList();
    }

    /**
     * Line breaks are removed, not replaced by spaces, so "a\nb" becomes "ab"; null passes through
     * unchanged.
     */
    private String toFullDescription(String description) {
        if (description != null) {
            return description
                    .replace("\n", "")
                    .replace("\r", "")
                    .trim();
        }
        return null;
    }

    /**
     * Strips HTML markup, then keeps at most the first 256 characters; a 300-character text is cut
     * to 256, and the trim after the cut can make it shorter still.
     */
    private String toShortDescription(String description) {
        description = toFullDescription(description);
        if (description != null) {
            description = Html.fromHtml(description).toString();
            description = description.substring(0, Math.min(256, description.length()));
            return description.trim();
        }
        return null;
    }

    @Override
    public Void doInBackground(Void... params) {
        Log.d(LOG_TAG, String.format("Load NewsModule with CaptionTile: %s", newsModule.getCaptionTile()));
        // Cleared only after a successful publish, so if the first feed fails, the next feed that
        // succeeds is still flagged as first.
        boolean firstList = true;

        List<NewsCategory> newsCategories = newsModule.getNewsCategories();

        Log.d(LOG_TAG, "LIST: " + newsCategories.toString());

        for (NewsCategory category : newsCategories) {
            Log.d(LOG_TAG, String.format("Load RSS: %s", category));
            if (category != null) {
                Call<ResponseBody> call = apiClient.getResponse(category.getUrl());
                try {
                    // execute blocks until the response arrives, which is acceptable only because
                    // this runs off the UI thread.
                    Response<ResponseBody> res = call.execute();
                    // Only HTTP 200 with a body is parsed; every other status, including other 2xx
                    // codes, is logged as a warning.
                    if (res != null && res.body() != null && res.raw().code() == 200) {
                        // We have got a response
                        ResponseBody response = (ResponseBody) res.body();
                        // string() reads the entire body into memory before parsing.
                        List<Pair<NewsItem, NewsCategory>> newsItems = extractNewsItems(response.string(), category);
                        // publishProgress queues the batch for onProgressUpdate on the UI thread,
                        // so items appear feed by feed as they load.
                        publishProgress(new Pair<>(firstList, newsItems));
                        firstList = false;
                    } else {
                        Log.w(LOG_TAG, String.format("Could not process Response '%s' from RSS Feed URL: %s", (res == null ? "null" : "Response Code: " + res.raw().code()), category));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, String.format("Could not process RSS Feed URL: %s; ExceptionMsg: %s", category, e), e);
                }
            }
        }

        // Nothing is returned and onPostExecute is not overridden; all results reach the activity
        // through progress updates.
        return null;
    }

    @Override
    public void onProgressUpdate(Pair<Boolean, List<Pair<NewsItem, NewsCategory>>>... values) {
        // Only the first value is read, which is enough because doInBackground publishes a single
        // pair per call.
        Pair<Boolean, List<Pair<NewsItem, NewsCategory>>> listPair = values[0];
        newsActivity.addNewsItems(listPair.first, listPair.second);
    }
}
