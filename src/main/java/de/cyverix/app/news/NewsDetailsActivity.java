/*
 * Shows one news item passed in by NewsActivity: an optional image, a bold title, and the
 * description rendered as HTML in a WebView. All colours come from the module config that arrives
 * alongside the item. When the item has a link, a share action offers it as plain text. The icon
 * for that action is loaded from the global assets.
 */
package de.cyverix.app.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import de.cyverix.app.R;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.NewsModule;
import de.cyverix.app.databinding.ActivityNewsDetailsBinding;
import de.cyverix.app.databinding.ToolbarSubtitleBinding;
import de.cyverix.app.news.dom.NewsItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.translate.AggregateTranslator;
import org.apache.commons.text.translate.CharSequenceTranslator;
import org.apache.commons.text.translate.EntityArrays;
import org.apache.commons.text.translate.LookupTranslator;

import java.io.IOException;
import java.io.StringWriter;

public class NewsDetailsActivity extends MeetingBaseActivity {
    /**
     * The two placeholders take the text colour first and the background colour second. The item
     * description is placed between this header and HTML_FOOTER.
     */
    public static final String HTML_HEADER_WITH_CSS = "<!DOCTYPE html><html><head><style>\nbody {\ncolor: %s;\nbackground-color: %s;\n}\n</style></head><body>";
    public static final String HTML_FOOTER = "</body></html>";

    public ActivityNewsDetailsBinding binding;

    public NewsItem newsItem;
    public NewsModule module;
    public ToolbarSubtitleBinding toolbarBinding;


    @Override
    public String getScreenName() {
        return "NewsDetails";
    }

    @Override
    public void initNavigationIcons() {
        super.initNavigationIcons(module.getColor(12, Color.BLACK));
    }

    private void initTheme() {
        binding.mainScreen.setBackgroundColor(module.getColor(5, Color.LTGRAY));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(module.getColor(11, Color.LTGRAY)));
        toolbarBinding.toolbarTitle.setText(newsItem.getCategoryName());
        toolbarBinding.toolbarTitle.setTextColor(module.getColor(13, Color.DKGRAY));
        toolbarBinding.toolbarSubtitle.setText(getI18Nstring(module.getCaptionTile(), String.format("*** %s ***", module.getCaptionTile())));
        toolbarBinding.toolbarSubtitle.setTextColor(module.getColor(13, Color.DKGRAY));

        // Picasso loads the image asynchronously. A blank URL hides the image view instead, so the
        // layout does not keep an empty slot.
        if (StringUtils.isNotBlank(newsItem.getImageUrl())) {
            final RequestCreator imageRequest = Picasso.with(this).load(newsItem.getImageUrl());
            imageRequest.noPlaceholder();
            imageRequest.into(binding.newsDetailImageView, null);
        } else {
            binding.newsDetailImageView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(newsItem.getTitle())) {
            binding.newsDetailTextView.setText(newsItem.getTitle());
            binding.newsDetailTextView.setTypeface(binding.newsDetailTextView.getTypeface(), Typeface.BOLD);
            binding.newsDetailTextView.setTextSize(28);
            binding.newsDetailTextView.setTextColor(module.getColor(4, Color.BLACK));
        } else {
            binding.newsDetailTextView.setVisibility(View.GONE);
        }

        binding.newsDetailWebView.getSettings().setJavaScriptEnabled(true);

        if (StringUtils.isNotBlank(newsItem.getDescription())) {

            final int foregroundColor = module.getColor(4, Color.BLACK);
            // Each colour is split into its components. For example, 0xFF336699 gives red 51,
            // green 102, blue 153 and alpha 255.
            final String foregroundColorString = String.format("rgba(%s, %s, %s, %s);", Color.red(foregroundColor), Color.green(foregroundColor), Color.blue(foregroundColor), Color.alpha(foregroundColor));

            // When the module has no colour for this slot, the background falls back to
            // 0xFFF0F0F0.
            final int backgroundColor = module.getColor(5, 0xFFF0F0F0);
            final String backgroundColorString = String.format("rgba(%s, %s, %s, %s);", Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor), Color.alpha(backgroundColor));

            final String html = String.format(HTML_HEADER_WITH_CSS, foregroundColorString, backgroundColorString) + newsItem.getDescription() + HTML_FOOTER;

            // run the page through the library's HTML translator before loading it; it turns named
            // character entities into characters, while &lt; &gt; &amp; &quot; stay escaped so that
            // escaped text in the feed can't become markup or script
            final CharSequenceTranslator htmlTranslator = new AggregateTranslator(
                    new LookupTranslator(EntityArrays.ISO8859_1_UNESCAPE), new LookupTranslator(EntityArrays.HTML40_EXTENDED_UNESCAPE));
            String translatedHtml;
            if (html == null) {
                translatedHtml = null;
            } else {
                try {
                    // The initial capacity of twice the input length only sizes the buffer. The
                    // writer grows if the output is longer.
                    final StringWriter writer = new StringWriter(html.length() * 2);
                    htmlTranslator.translate(html, writer);
                    translatedHtml = writer.toString();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            // With a null base URL, WebView uses about:blank as the base, so relative links or
            // image paths in the description do not resolve against any site.
            binding.newsDetailWebView.loadDataWithBaseURL(null, translatedHtml, "text/html", "utf-8", null);
        } else {
            // A blank description hides the WebView entirely.
            binding.newsDetailWebView.setVisibility(View.GONE);
        }

        setStatusBarColor(module.getColor(11, Color.LTGRAY), module.getLightStatusbar());
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        binding = ActivityNewsDetailsBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarSubtitleBinding.bind(binding.mainScreen);
        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // getExtras() is dereferenced directly, so the starting intent must carry both extras.
        // initTheme reads the item and module, so they are loaded before it runs.
        newsItem = (NewsItem) getIntent().getExtras().getSerializable(NewsActivity.INTENT_KEY_NEWS_ITEM);
        module = (NewsModule) getIntent().getExtras().getSerializable(NewsActivity.INTENT_KEY_NEWS_MODULE_CONFIG);

        initNavigationDrawer();
        initTheme();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share menu is inflated only for items with a non-blank link. The button becomes
        // visible only when a sharing icon URL is configured.
        if (newsItem != null && StringUtils.isNotBlank(newsItem.getLink())) {
            getMenuInflater().inflate(R.menu.action_menu, menu);

            final MenuItem shareButton = menu.findItem(R.id.action_share);
            final String shareImageUrl = AppUtils.getImageUrl(getGlobalConfig().getAssets().getImgButtonSharing());

            if (shareButton != null && StringUtils.isNotBlank(shareImageUrl)) {
                shareButton.setVisible(true);

                SimpleTarget shareButtonTarget = new SimpleTarget(shareImageUrl, shareButton) {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        shareButton.setIcon(new BitmapDrawable(NewsDetailsActivity.this.getResources(), bitmap));
                    }
                };

                // Picasso keeps only a weak reference to a Target. Storing it as a view tag keeps
                // it alive until the bitmap arrives and the icon is set.
                binding.mainScreen.setTag(R.id.share_icon, shareButtonTarget);

                final RequestCreator imageRequest = Picasso.with(this).load(shareImageUrl);
                imageRequest.noPlaceholder();
                imageRequest.into(shareButtonTarget);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The share selection is reported as handled even when there is no link to send.
        if (itemId == R.id.action_share) {
            if (newsItem != null && StringUtils.isNotBlank(newsItem.getLink())) {
                final Intent sendIntent = new Intent()
                        .setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, newsItem.getLink())
                        .setType("text/plain");

                final Intent shareIntent = Intent.createChooser(sendIntent, getI18Nstring(I18N.Key.GENERAL_SHARE_TITLE));
                startActivity(shareIntent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
