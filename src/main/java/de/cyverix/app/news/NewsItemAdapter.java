/*
 * Turns a list of news-item/category pairs into list rows, drawing category-header entries as bold
 * banners and other entries as news rows with date, title, description, image and an arrow. Three
 * display flags are read once from the NewsModule in the constructor and steer every getView call:
 * whether dates show, and whether descriptions are cut to three plain lines or kept as cleaned
 * HTML with clickable links. Rows made clickable get a NewsItemOnClickListener, which opens the
 * item's link in a viewer or starts NewsDetailsActivity with the item and module as extras.
 * getCategoryItemPosition finds the row index of a named category header.
 */
package de.cyverix.app.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.apache.commons.lang3.BooleanUtils;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.news.dom.NewsItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;

public class NewsItemAdapter extends BaseAdapter {

    /**
     * Computed once when the class loads and used as the fixed height of category-header titles.
     */
    public final static int CATEGORY_TITLE_SIZE = AppUtils.convertDpToPixel(46); // 46dp in pixels

    /**
     * Shared by all adapters; when the Cleaner copies a description, every element other than a
     * and br and every attribute other than href on a is dropped.
     */
    public static final Whitelist WHITELIST = new Whitelist();

    static {
        // Allow links and line breaks
        String[] tags = {"a", "br"};
        WHITELIST.addTags(tags);
        // Allow the href attribute on links
        String[] attributes = {"href"};
        WHITELIST.addAttributes("a", attributes);
    }

    public final boolean showDateTime;
    public final boolean showDetailScreen;
    public final boolean followLink;

    public LayoutInflater inflater;
    public ArrayList<Pair<NewsItem, NewsCategory>> newsItems;

    public Context context;
    public NewsModule newsModule;

    /**
     * The list is stored as passed, so later changes to it show up in getCount and getView.
     */
    public NewsItemAdapter(Context context, NewsModule newsModule, ArrayList<Pair<NewsItem, NewsCategory>> newsItems) {
        this.context = context;
        this.newsModule = newsModule;
        this.newsItems = newsItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only true,if showDateTime is true
        showDateTime = newsModule.getShowDateTime() != null ? newsModule.getShowDateTime() : false;
        // If true show the Detail Screen, else remove HTML tags like img,...
        showDetailScreen = newsModule.getShowDetailScreen() != null ? newsModule.getShowDetailScreen() : true;
        // Only true if followLink is set in the module configuration
        followLink = newsModule.getFollowLink() != null ? newsModule.getFollowLink() : false;
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int position) {
        return newsItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row, so the visibility, padding and listeners set below start
        // from the layout's defaults and need no resetting.
        View rowView = inflater.inflate(R.layout.list_item_news, viewGroup, false);
        TextView pubDate = rowView.findViewById(R.id.newsItemPubDate);
        TextView title = rowView.findViewById(R.id.newsItemTitle);
        TextView shortContent = rowView.findViewById(R.id.newsItemShortContent);
        ImageView image = rowView.findViewById(R.id.newsItemImage);
        ImageView openDetailsImage = rowView.findViewById(R.id.newsItemOpenDetailsImage);
        View rowSubView = rowView.findViewById(R.id.rowSubView);
        View newsItemDivider = rowView.findViewById(R.id.newsItemDivider);

        Pair<NewsItem, NewsCategory> tigerNewsItem = (Pair<NewsItem, NewsCategory>) getItem(position);
        // Colours are looked up by index in the module with a fallback colour when none is set.
        rowView.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
        // If the tigerNewsItem contains an item that is a category header:
        if (tigerNewsItem.first.isCategoryNameItem()) {

            // A null showHeader counts as true; when it is false the header row hides all its text
            // and images.
            if (BooleanUtils.toBooleanDefaultIfNull(tigerNewsItem.second.getShowHeader(), true)) {
                title.setText(tigerNewsItem.first.getCategoryName());
                title.setTextSize(16);
                title.setHeight(CATEGORY_TITLE_SIZE);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setTextColor(newsModule.getColor(9, Color.WHITE));
                title.setBackgroundColor(newsModule.getColor(8, Color.GRAY));

                pubDate.setVisibility(View.GONE);
                shortContent.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                openDetailsImage.setVisibility(View.GONE);
            }
            else {
                title.setVisibility(View.GONE);
                pubDate.setVisibility(View.GONE);
                shortContent.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                openDetailsImage.setVisibility(View.GONE);
            }
        }
        // If the tigerNewsItem contains an item that is a NewsItem:
        else {
            // Set time if showDateTime is true
            if (showDateTime) {
                Date pubDateAsDate = tigerNewsItem.first.getPubDateAsDate();
                if (pubDateAsDate != null) {
                    // Formats with the device locale in SHORT date and SHORT time style; a news
                    // item without a parsable date shows "---" instead.
                    String dateFormatString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(pubDateAsDate);
                    pubDate.setText(dateFormatString);
                }
                else {
                    pubDate.setText("---");
                }
                pubDate.setVisibility(View.VISIBLE);
                pubDate.setTextColor(newsModule.getColor(9, Color.WHITE));
                pubDate.setBackgroundColor(newsModule.getColor(8, Color.GRAY));
            }
            else {
                pubDate.setVisibility(View.GONE);
            }

            if (org.apache.commons.lang3.StringUtils.isNotBlank(tigerNewsItem.first.getTitle())) {
                // The category's showHeader flag also hides the titles of its news items, not just
                // its header row.
                if (BooleanUtils.toBooleanDefaultIfNull(tigerNewsItem.second.getShowHeader(), true)) {
                    title.setText(tigerNewsItem.first.getTitle());
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    title.setTextSize(16);
                    title.setTextColor(newsModule.getColor(4, Color.BLACK));
                    title.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
                    // Titles are held to a single line and end in an ellipsis when too long.
                    title.setLines(1);
                    title.setEllipsize(TextUtils.TruncateAt.END);
                }
                else {
                    title.setVisibility(View.GONE);
                }
            }
            else {
                title.setVisibility(View.GONE);
            }

            String description;

            // Without a detail screen the full description is shown here as HTML, since the user
            // has no other screen to read it on.
            if (!showDetailScreen) {
                // Clean the full description so that only the whitelisted HTML remains.
                String de = tigerNewsItem.first.getFullDescription();
                Document dirtyDocument = Document.createShell("");
                Element body = dirtyDocument.body();

                // Parse the description as a fragment of the body
                List<Node> fragment = Parser.parseFragment(de, body, "");
                        // Move the parsed nodes into the body of the document
                        Node[] nodes = fragment.toArray(new Node[0]);
                        // Detaches every parsed node except the first from its parent; the next
                        // loop then appends all of them to the body in their original order.
                        for (int i = nodes.length - 1; i > 0; i--) {
                            nodes[i].remove();
                        }
                        for (Node node : nodes) {
                            body.appendChild(node);
                        }

                        // Copy only the whitelisted tags and attributes into a clean document
                        Cleaner cleaner = new Cleaner(WHITELIST);
                        // The clean document is built only from whitelisted content of the dirty
                        // document's body, so for example an img tag in the description does not
                        // reach the view.
                        Document cleanDocument = cleaner.clean(dirtyDocument);
                        String cleanHtml = cleanDocument.body().html();

                        description = cleanHtml;

                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) shortContent.getLayoutParams();
                        // Copies the existing constraint params and swaps only the height for
                        // WRAP_CONTENT, so the row can grow with the whole cleaned text, unlike
                        // the other branch, which caps it at three lines.
                        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(layoutParams);
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        shortContent.setLayoutParams(params);
            }
            else {
                // With a detail screen the short description is shown as plain text, capped at
                // three ellipsized lines.
                description = tigerNewsItem.first.getShortDescription();
                shortContent.setLines(3);
                shortContent.setEllipsize(TextUtils.TruncateAt.END);
            }

            // A blank description, including cleaned HTML that ends up empty, hides the content
            // view.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(description)) {
                if (showDetailScreen) {
                    shortContent.setText(description);
                }
                else {
                    // Display the cleaned HTML with clickable links.
                    shortContent.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                    // Makes the remaining anchors clickable; when followLink is set, tapping
                    // elsewhere in the text also fires the listener.
                    shortContent.setMovementMethod(LinkMovementMethod.getInstance());
                    if (followLink) {
                        shortContent.setOnClickListener(new NewsItemOnClickListener(context, newsModule, tigerNewsItem.first));
                    }
                }

                shortContent.setTextColor(newsModule.getColor(4, Color.BLACK));
                shortContent.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
                // If there is no title set the normal padding.
                if (org.apache.commons.lang3.StringUtils.isBlank(tigerNewsItem.first.getTitle())) {
                    // With no title above, the bottom padding is copied to the top so the text has
                    // the same gap on both sides.
                    int paddingBottom3dp = shortContent.getPaddingBottom();
                    shortContent.setPadding(shortContent.getPaddingLeft(), paddingBottom3dp, shortContent.getPaddingRight(), paddingBottom3dp);
                }
            }
            else {
                shortContent.setVisibility(View.GONE);
            }

            if (org.apache.commons.lang3.StringUtils.isNotBlank(tigerNewsItem.first.getImageUrl())) {
                image.setBackgroundColor(newsModule.getColor(7, Color.WHITE));
                // Picasso loads the image asynchronously with no placeholder and no callback, so
                // the image view stays empty until loading finishes.
                RequestCreator imageRequest = Picasso.with(context)
                        .load(tigerNewsItem.first.getImageUrl());
                imageRequest.noPlaceholder();
                imageRequest.into(image, null);
            }
            else {
                image.setVisibility(View.GONE);
            }

            // This check uses the short description even when the full description was displayed
            // above, so a row with only a full description loses its sub view.
            if (org.apache.commons.lang3.StringUtils.isBlank(tigerNewsItem.first.getTitle()) && org.apache.commons.lang3.StringUtils.isBlank(tigerNewsItem.first.getShortDescription())) {
                rowSubView.setVisibility(View.GONE);
            }
            else {
                // The arrow image URL comes from the module's assets rather than from a bundled
                // resource.
                final String imageUrl = AppUtils.getImageUrl(newsModule.getAssets().getImgArrowRight());
                RequestCreator arrowRequest = Picasso.with(context).load(imageUrl);
                arrowRequest.noPlaceholder();
                arrowRequest.into(openDetailsImage, null);

                openDetailsImage.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
            }

            // Ensures that an onClickListener is only available if the appropriate conditions are met.
            if (!showDetailScreen && !followLink) {
                openDetailsImage.setVisibility(View.GONE);
            }
            else {
                rowView.setOnClickListener(new NewsItemOnClickListener(context, newsModule, tigerNewsItem.first));
                openDetailsImage.setVisibility(View.VISIBLE);
            }
        }

        // Runs for header rows too, since the divider check reads the neighbouring rows itself.
        setRowNewsItemDividerVisibility(position, newsItemDivider);
        return rowView;
    }

    /**
     * Shows the newsItemDivider if the current and the next item are not
     * category header rows and the next item has no image
     *
     * @param position        of current item
     * @param newsItemDivider View
     */
    private void setRowNewsItemDividerVisibility (int position, View newsItemDivider) {
        // Only positions from 1 up to count minus 3 can show a divider; with 5 rows only positions
        // 1 and 2 qualify, and the first row and last two rows keep the layout's divider state.
        if ((position > 0) && (position < getCount()-2)) {
            Pair<NewsItem, NewsCategory> cur = (Pair<NewsItem, NewsCategory>) getItem(position);
            Pair<NewsItem, NewsCategory> next = (Pair<NewsItem, NewsCategory>) getItem(position+1);

            // The divider shows only between two news rows when the next row has no image;
            // otherwise its visibility is left untouched.
            if (!cur.first.isCategoryNameItem() && !next.first.isCategoryNameItem() && org.apache.commons.lang3.StringUtils.isBlank(next.first.getImageUrl())) {
                newsItemDivider.setBackgroundColor(newsModule.getColor(3, Color.LTGRAY));
                newsItemDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the index of the first header whose category name equals the argument, with null
     * names compared null-safely; if none matches it returns 0, which can't be told apart from a
     * match at the first row.
     */
    public int getCategoryItemPosition(String categoryName) {
        int count = newsItems.size();
        NewsItem tigerNewsItem;
        for (int x=0; x<count; x++) {
            tigerNewsItem = newsItems.get(x).first;
            if (tigerNewsItem.isCategoryNameItem() && org.apache.commons.lang3.StringUtils.equals(tigerNewsItem.getCategoryName(), categoryName)) {
                return x;
            }
        }
        return 0;
    }

    // If you click on a line this listener becomes  active.
    public static class NewsItemOnClickListener implements View.OnClickListener {
        /**
         * The listener holds its own references, so a click uses the item and module it was
         * created with.
         */
        public final Context context;
        public final NewsModule newsModule;
        public final NewsItem item;

        public NewsItemOnClickListener(Context context, NewsModule newsModule, NewsItem item) {
            this.context = context;
            this.newsModule = newsModule;
            this.item = item;
        }

        // Opens the item's link if links are followed, otherwise the news details screen.
        @Override
        public void onClick(View v) {
            // A link is opened only when it is non-blank and the module's followLink value is
            // Boolean.TRUE; a blank link falls through to the details screen even when followLink
            // is set.
            if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getLink()) && newsModule.getFollowLink() == Boolean.TRUE) {
                // ACTION_VIEW lets the system pick an app that can handle the parsed URI.
                Intent newsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                context.startActivity(newsIntent);
            }
            else {
                Intent newsIntent = new Intent(context, NewsDetailsActivity.class);

                // Both extras go into the intent, so NewsItem and NewsModule must be types
                // putExtra accepts; NewsActivity supplies the keys the details screen reads.
                newsIntent.putExtra(NewsActivity.INTENT_KEY_NEWS_ITEM, item);
                newsIntent.putExtra(NewsActivity.INTENT_KEY_NEWS_MODULE_CONFIG, newsModule);

                context.startActivity(newsIntent);
            }
        }
    }

}
