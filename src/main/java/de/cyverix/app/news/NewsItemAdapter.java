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

import c.a.a.a.v0.m.o1.c_2;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.dom.NewsCategory;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.news.dom.NewsItem;

import i.h.a.t;
import i.h.a.x;

import java.io.StringReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import p.d.c.f_2;
import p.d.c.h_2;
import p.d.c.j_2;
import p.d.c.l_2;
import p.d.d.a;
import p.d.d.g_2;
import p.d.d.i_2;
import p.d.d.k_2;
import p.d.e.b;

public class NewsItemAdapter extends BaseAdapter {

    public final static int CATEGORY_TITLE_SIZE = AppUtils.convertDpToPixel(46); // 46dp in pixels

    public static final b WHITELIST = new b();

    static {
        // Allow links and line breaks
        String[] tags = {"a", "br"};
        c_2.v0(tags);
        for (String tag : tags) {
            c_2.t0(tag);
            WHITELIST.a_5.add(new b.d(tag));
        }
        // Allow the href attribute on links
        String[] attributes = {"href"};
        c_2.t0("a");
        c_2.v0(attributes);
        c_2.g0(true, "No attribute names supplied.");
        // The a tag is added again so that the tag carrying href is itself allowed.
        b.d linkTag = new b.d("a");
        WHITELIST.a_5.add(linkTag);
        HashSet<b.a> attributeSet = new HashSet<>();
        for (String attribute : attributes) {
            c_2.t0(attribute);
            attributeSet.add(new b.a(attribute));
        }
        // If the link tag already has an attribute set, href is merged into it rather than
        // replacing it.
        if (WHITELIST.b.containsKey(linkTag)) {
            WHITELIST.b.get(linkTag).addAll(attributeSet);
        } else {
            WHITELIST.b.put(linkTag, attributeSet);
        }
    }

    public final boolean showDateTime;
    public final boolean showDetailScreen;
    public final boolean followLink;

    public LayoutInflater inflater;
    public ArrayList<Pair<NewsItem, NewsCategory>> newsItems;

    public Context context;
    public NewsModule newsModule;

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so each row starts
        // from the layout defaults. The branches below only ever hide views, so reusing a row
        // would need every visibility to be reset first.
        View rowView = inflater.inflate(R.layout.list_item_news, viewGroup, false);
        TextView pubDate = rowView.findViewById(R.id.newsItemPubDate);
        TextView title = rowView.findViewById(R.id.newsItemTitle);
        TextView shortContent = rowView.findViewById(R.id.newsItemShortContent);
        ImageView image = rowView.findViewById(R.id.newsItemImage);
        ImageView openDetailsImage = rowView.findViewById(R.id.newsItemOpenDetailsImage);
        View rowSubView = rowView.findViewById(R.id.rowSubView);
        View newsItemDivider = rowView.findViewById(R.id.newsItemDivider);

        Pair<NewsItem, NewsCategory> tigerNewsItem = (Pair<NewsItem, NewsCategory>) getItem(position);
        rowView.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
        // If the tigerNewsItem contains an item that is a category header:
        if (tigerNewsItem.first.isCategoryNameItem()) {

            if (c_2.Q0(tigerNewsItem.second.getShowHeader(), true)) {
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
                // A hidden header still takes a position in the list, so getCategoryItemPosition
                // can still find it. It just renders with every view gone.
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
                    // Short date and time in the device locale. A missing date shows "---" instead
                    // of hiding the field.
                    String dateFormatString = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(pubDateAsDate);
                    pubDate.setText(dateFormatString);
                }
                else {
                    pubDate.setText("---");
                }
                pubDate.setVisibility(View.VISIBLE);
                // The date uses the same colours, 9 and 8, as category headers.
                pubDate.setTextColor(newsModule.getColor(9, Color.WHITE));
                pubDate.setBackgroundColor(newsModule.getColor(8, Color.GRAY));
            }
            else {
                pubDate.setVisibility(View.GONE);
            }

            if (p.a.a.b.b.g(tigerNewsItem.first.getTitle())) {
                if (c_2.Q0(tigerNewsItem.second.getShowHeader(), true)) {
                    title.setText(tigerNewsItem.first.getTitle());
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                    title.setTextSize(16);
                    title.setTextColor(newsModule.getColor(4, Color.BLACK));
                    title.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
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

            // Without a detail screen, the whole cleaned description is shown inline as HTML.
            // Otherwise only the short description is shown, cut to 3 lines with an ellipsis.
            if (!showDetailScreen) {
                // Clean the full description so that only the whitelisted HTML remains.
                String de = tigerNewsItem.first.getFullDescription();
                f_2 dirtyDocument = f_2.d0("");
                h_2 body = dirtyDocument.a0();

                // Parse the description as a fragment of the body
                p.d.d.b treeBuilder = new p.d.d.b();
                g_2 parser = new g_2(treeBuilder);
                treeBuilder.k = p.d.d.c_2.Initial;
                StringReader reader = new StringReader(de);
                treeBuilder.d = new f_2("");
                treeBuilder.d.o = parser;
                treeBuilder.a_5 = parser;
                treeBuilder.h = parser.b;
                treeBuilder.b = new a(reader, 32768);
                treeBuilder.g = null;
                treeBuilder.c_4 = new k_2(treeBuilder.b, parser.a);
                treeBuilder.e = new ArrayList<>(32);
                treeBuilder.f = "";
                treeBuilder.k = p.d.d.c_2.Initial;
                treeBuilder.l = null;
                treeBuilder.m = false;
                treeBuilder.n = null;
                treeBuilder.o = null;
                treeBuilder.p_3 = null;
                treeBuilder.q = new ArrayList<>();
                treeBuilder.r = new ArrayList<>();
                treeBuilder.s = new i_2.g_2();
                treeBuilder.t = true;
                treeBuilder.u = false;
                treeBuilder.v = false;
                treeBuilder.p_3 = body;
                treeBuilder.v = true;
                h_2 root;
                if (body != null) {
                    if (body.C() != null) {
                        treeBuilder.d.p_3 = body.C().p_3;
                    }
                    // The tokeniser's start state depends on the context tag. Since the context is
                    // the body element, normal data parsing is the usual outcome.
                    String contextTag = body.h.g;
                    if (p.d.b.a.c(contextTag, "title", "textarea")) {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.Rcdata;
                    } else if (p.d.b.a.c(contextTag, "iframe", "noembed", "noframes", "style", "xmp")) {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.Rawtext;
                    } else if (contextTag.equals("script")) {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.ScriptData;
                    } else if (contextTag.equals("noscript")) {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.Data;
                    } else if (contextTag.equals("plaintext")) {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.Data;
                    } else {
                        treeBuilder.c_4.c_4 = p.d.d.l_2.Data;
                    }
                    // A separate html root collects the parsed fragment before its nodes are moved
                    // into the body.
                    root = new h_2(p.d.d.h_2.b("html", treeBuilder.h), "", null);
                    treeBuilder.d.K(root);
                    treeBuilder.e.add(root);
                    treeBuilder.J();
                    p.d.f.c_2 contextChain = new p.d.f.c_2();
                    // The search for the first ancestor of type j_2 starts with the body itself,
                    // which is put at index 0 of the chain.
                    h_2.J(body, contextChain);
                    contextChain.add(0, body);
                    for (h_2 parent : contextChain) {
                        if (parent instanceof j_2) {
                            treeBuilder.o = (j_2) parent;
                            break;
                        }
                    }
                } else {
                    root = null;
                }

                // Feed the tokens to the tree builder until the end of the input
                k_2 tokeniser = treeBuilder.c_4;
                i_2.j_2 eof = i_2.j_2.EOF;
                // The tokeniser runs its current state until it flags a pending token. Buffered
                // characters go out first as one character token, then any single pending string,
                // and only then the queued token. The loop ends only when the end-of-file token
                // has been handed to the tree builder.
                while (true) {
                    if (!tokeniser.e) {
                        tokeniser.c_4.m(tokeniser, tokeniser.a_5);
                        continue;
                    }
                    StringBuilder charsBuilder = tokeniser.g;
                    i_2 token;
                    i_2.c_2 charToken;
                    if (charsBuilder.length() != 0) {
                        String chars = charsBuilder.toString();
                        // The buffer is emptied before the token is passed on, so the same
                        // characters are not emitted twice on the next pass.
                        charsBuilder.delete(0, charsBuilder.length());
                        tokeniser.f = null;
                        charToken = tokeniser.l;
                        token = charToken;
                        charToken.b = chars;
                    } else {
                        String pendingChars = tokeniser.f;
                        if (pendingChars != null) {
                            charToken = tokeniser.l;
                            token = charToken;
                            charToken.b = pendingChars;
                            tokeniser.f = null;
                        } else {
                            tokeniser.e = false;
                            token = tokeniser.d;
                        }
                    }
                    treeBuilder.b(token);
                    // The character token object is reused, so it is reset after the tree builder
                    // has used it, or its text would leak into the next token.
                    token.g();
                    if (token.a_5 == eof) {
                        // Move the parsed nodes into the body of the document
                        l_2[] nodes = (body != null ? root.l() : treeBuilder.d.l()).toArray(new l_2[0]);
                        for (int i = nodes.length - 1; i > 0; i--) {
                            nodes[i].G();
                        }
                        for (l_2 node : nodes) {
                            body.K(node);
                        }

                        // Copy only the whitelisted tags and attributes into a clean document
                        p.d.e.a cleaner = new p.d.e.a(WHITELIST);
                        c_2.v0(dirtyDocument);
                        f_2 cleanDocument = f_2.d0(dirtyDocument.f());
                        if (dirtyDocument.a0() != null) {
                            h_2 dirtyBody = dirtyDocument.a0();
                            h_2 cleanBody = cleanDocument.a0();
                            c_2.Y0(cleaner.new b(dirtyBody, cleanBody, null), dirtyBody);
                        }
                        String cleanHtml = cleanDocument.a0().U();

                        description = cleanHtml;

                        // The layout params are copied rather than edited in place, so the
                        // constraints are kept while the height becomes wrap_content. The full
                        // cleaned description is then not clipped to the layout's height.
                        ConstraintLayout.a layoutParams = (ConstraintLayout.a) shortContent.getLayoutParams();
                        ViewGroup.MarginLayoutParams params = new ConstraintLayout.a(layoutParams);
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        shortContent.setLayoutParams(params);
                        break;
                    }
                }
            }
            else {
                description = tigerNewsItem.first.getShortDescription();
                shortContent.setLines(3);
                shortContent.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (p.a.a.b.b.g(description)) {
                if (showDetailScreen) {
                    shortContent.setText(description);
                }
                else {
                    // Display the cleaned HTML with clickable links.
                    shortContent.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                    // LinkMovementMethod makes the whitelisted anchors tappable inside the text.
                    shortContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // With followLink set, a tap on the text outside a link also goes through the
                    // item listener.
                    if (followLink) {
                        shortContent.setOnClickListener(new NewsItemOnClickListener(context, newsModule, tigerNewsItem.first));
                    }
                }

                shortContent.setTextColor(newsModule.getColor(4, Color.BLACK));
                shortContent.setBackgroundColor(newsModule.getColor(5, Color.WHITE));
                // If there is no title set the normal padding.
                if (p.a.a.b.b.d(tigerNewsItem.first.getTitle())) {
                    int paddingBottom3dp = shortContent.getPaddingBottom();
                    shortContent.setPadding(shortContent.getPaddingLeft(), paddingBottom3dp, shortContent.getPaddingRight(), paddingBottom3dp);
                }
            }
            else {
                shortContent.setVisibility(View.GONE);
            }

            if (p.a.a.b.b.g(tigerNewsItem.first.getImageUrl())) {
                image.setBackgroundColor(newsModule.getColor(7, Color.WHITE));
                x imageRequest = t.f(context)
                        .d(tigerNewsItem.first.getImageUrl());
                imageRequest.d_4 = false;
                imageRequest.c(image, null);
            }
            else {
                image.setVisibility(View.GONE);
            }

            // This check looks at the title and short description even when the full description
            // is the text being shown.
            if (p.a.a.b.b.d(tigerNewsItem.first.getTitle()) && p.a.a.b.b.d(tigerNewsItem.first.getShortDescription())) {
                rowSubView.setVisibility(View.GONE);
            }
            else {
                final String imageUrl = AppUtils.getImageUrl(newsModule.getAssets().getImgArrowRight());
                x arrowRequest = t.f(context).d(imageUrl);
                arrowRequest.d_4 = false;
                arrowRequest.c(openDetailsImage, null);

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
        // The divider can only appear for positions 1 to count-3. The first row and the last two
        // never show it. For example, with 5 items only positions 1 and 2 qualify. In every other
        // case the divider keeps its layout state.
        if ((position > 0) && (position < getCount()-2)) {
            Pair<NewsItem, NewsCategory> cur = (Pair<NewsItem, NewsCategory>) getItem(position);
            Pair<NewsItem, NewsCategory> next = (Pair<NewsItem, NewsCategory>) getItem(position+1);

            if (!cur.first.isCategoryNameItem() && !next.first.isCategoryNameItem() && p.a.a.b.b.d(next.first.getImageUrl())) {
                newsItemDivider.setBackgroundColor(newsModule.getColor(3, Color.LTGRAY));
                newsItemDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This is a linear scan that returns the first category header whose name matches.
     */
    public int getCategoryItemPosition(String categoryName) {
        int count = newsItems.size();
        NewsItem tigerNewsItem;
        for (int x=0; x<count; x++) {
            tigerNewsItem = newsItems.get(x).first;
            if (tigerNewsItem.isCategoryNameItem() && p.a.a.b.b.b(tigerNewsItem.getCategoryName(), categoryName)) {
                return x;
            }
        }
        // When there is no match it returns 0, the same as a match on the first row, so callers
        // cannot tell the two apart.
        return 0;
    }

    // If you click on a line this listener becomes  active.
    public static class NewsItemOnClickListener implements View.OnClickListener {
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
            // Comparing with Boolean.TRUE treats a null setting as false. An item without a link
            // opens the details screen even when links are followed.
            if (p.a.a.b.b.g(item.getLink()) && newsModule.getFollowLink() == Boolean.TRUE) {
                Intent newsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                context.startActivity(newsIntent);
            }
            else {
                Intent newsIntent = new Intent(context, NewsDetailsActivity.class);

                // The item and the module are passed as extras, so both must stay types that
                // putExtra accepts.
                newsIntent.putExtra(NewsActivity.INTENT_KEY_NEWS_ITEM, item);
                newsIntent.putExtra(NewsActivity.INTENT_KEY_NEWS_MODULE_CONFIG, newsModule);

                context.startActivity(newsIntent);
            }
        }
    }

}
