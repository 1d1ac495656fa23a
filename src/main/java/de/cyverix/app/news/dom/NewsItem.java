/*
 * A bean for one RSS entry, or for a feed headline built with the two-argument constructor.
 * getPubDateAsDate turns the raw pubdate string into a Date by trying each pattern in
 * PUBDATE_PATTERNS in turn.
 */
package de.cyverix.app.news.dom;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of an RSS feed, or the headline of a feed (its channel title) when
 * isCategoryNameItem is set.
 */
public class NewsItem implements Serializable {

    /**
     * RSS dates as RFC 822 requires them, with and without the weekday.
     */
    private static final String[] PUBDATE_PATTERNS = {
            "EEE, dd MMM yyyy HH:mm:ss Z",
            "dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm Z",
            "yyyy-MM-dd'T'HH:mm:ssXXX"
    };

    public boolean categoryNameItem;
    public String title;
    public String link;
    public String description;
    public String shortDescription;
    public String fullDescription;
    public String imageUrl;
    public String categoryName;
    public String pubdate;

    public NewsItem() {
    }

    /**
     * The headline text is stored in both title and categoryName, so either getter returns it.
     */
    public NewsItem(boolean isCategoryNameItem, String title) {
        this.categoryNameItem = isCategoryNameItem;
        this.title = title;
        this.categoryName = title;
    }

    public boolean isCategoryNameItem() {
        return categoryNameItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getFullDescription() {
        return fullDescription;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    /**
     * The publication date, or null when it is missing or in none of the known formats.
     */
    public Date getPubDateAsDate() {
        // The blank check and the parse both use the trimmed text, so leading or trailing spaces
        // do not cause a mismatch.
        if (pubdate == null || pubdate.trim().isEmpty()) {
            return null;
        }
        // The first pattern that parses wins. For example, "10 Jun 2003 04:00:00 +0000" fails the
        // first pattern, which expects a weekday, and matches the second. The last pattern handles
        // ISO 8601 text such as "2003-06-10T04:00:00+02:00".
        for (String pattern : PUBDATE_PATTERNS) {
            try {
                // A new formatter is built for each attempt because SimpleDateFormat is not
                // thread-safe. Locale.US keeps English day and month names parseable on a device
                // in any locale. parse(String) reads from the start and may ignore text after a
                // match.
                return new SimpleDateFormat(pattern, Locale.US).parse(pubdate.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
