/*
 * Builds and fills the athlete detail panel on the map screen from one SplitResult: name, race or
 * finish time, a two-column grid of configured info sections, a table of splits and a favorite
 * button. Construction inflates MapDetailBinding and reads colors, labels and the favorite limit
 * from the meeting config of the hosting MapActivity, so the view must be created with that
 * activity as its context. setSplitResultData, also reached through the onSplitResultLoaded
 * callback, rebuilds the grid and lets initHeaderDataItemContent decide per section whether it
 * appears and which browser or player action it opens. Favorite state lives in a MutableBoolean
 * shared between setSplitResultData and toggleFavorite, which keeps favorites storage and push
 * subscriptions in step.
 */
package de.cyverix.app.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.AthleteDetailInfoSection;
import de.cyverix.app.common.dom.Config;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.ScreenAthleteDetail;
import de.cyverix.app.common.dom.Split;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.MapDetailBinding;
import de.cyverix.app.map.widget.MapDetailsRow;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.realm.dom.Favorite;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableBoolean;

public class MapDetails extends androidx.appcompat.widget.LinearLayoutCompat implements SplitsAsyncTask.SingleSplitResultLoader {

    /**
     * Four dp converted to pixels once, when the class loads; used both as the bottom margin
     * between grid rows and as the gap to the right of each grid cell.
     */
    public static final int DEFAULT_PADDING = AppUtils.convertDpToPixel(4);
    /**
     * Serves two roles: the placeholder shown for blank plain fields, and the fallback handed to
     * extractValueByReflection, so getting it back means the field gave no usable value.
     */
    public static final String DEFAULT_INFO_SECTION_CONTENT = " - ";
    public MapActivity mapActivity;
    public MapDetailBinding binding;

    /**
     * These defaults are replaced in initializeViews by colors from the athlete detail screen
     * config; they only show through if that code is bypassed.
     */
    public int colorPrimaryText = Color.BLACK;
    public int colorSecondaryText = Color.DKGRAY;
    public int colorEmptyTextValue = Color.LTGRAY;

    /**
     * Upper bound checked in toggleFavorite before a new favorite is stored; read from the global
     * config once, at construction.
     */
    public int maxFavorites;

    /**
     * Screen config cached at construction and read later for asset URLs and button colors, so it
     * reflects the config as it was when the view was built.
     */
    public ScreenAthleteDetail screenAthleteDetails;

    /**
     * Every constructor ends in initializeViews, so each way of creating the view, in code or from
     * XML, casts the context to MapActivity and inflates the layout.
     */
    public MapDetails(Context context) {
        super(context);
        initializeViews(context);
    }

    public MapDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public MapDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * Rows are horizontal (the LinearLayout default) and full width; each later takes up to two
     * weighted cells. Uses mapActivity, so it only works after initializeViews has run.
     */
    private LinearLayout createRowForHeaderData() {
        LinearLayout row = new LinearLayout(mapActivity);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.setMargins(0, 0, 0, DEFAULT_PADDING);
        row.setLayoutParams(rowLayoutParams);
        return row;
    }

    /**
     * Returns DEFAULT_INFO_SECTION_CONTENT when StringUtils.isBlank(value) holds; otherwise the value is returned
     * unchanged.
     */
    private String getFieldValue(String value) {
        return StringUtils.isBlank(value) ? DEFAULT_INFO_SECTION_CONTENT : value;
    }

    /**
     * Maps a section key to one of the result's additional fields by the number after the last
     * dot. For key "link.2", the text after the dot is "2", so additionalFields.get(2) is returned
     * if the list has at least three entries. A key without a dot is parsed whole, because
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    private String getLinkUrl(SplitResult splitResult, AthleteDetailInfoSection section) {
        String key = section.getKey();

        String indexAsString;
        int index;

        if (splitResult != null) {
            // Keys shorter than two characters and keys ending in a dot are rejected, since the
            // latter would leave an empty string to parse.
            if (!StringUtils.isBlank(key) && key.length() >= 2 && !key.endsWith(".")) {

                indexAsString = key.substring(key.lastIndexOf(".") + 1);

                try {
                    // A non-numeric suffix, as in "link.a", makes parseInt throw, and the method
                    // reports no link rather than failing.
                    index = Integer.parseInt(indexAsString);
                } catch (NumberFormatException e) {
                    return null;
                }


                List<String> additionalFields = splitResult.getAdditionalFields();
                // The size check keeps get() from reading past the end; for a list of size 2 and
                // index 2 the method returns null.
                if (additionalFields != null && additionalFields.size() > index) {
                    return splitResult.getAdditionalFields().get(index);
                }
            }
        }

        return null;
    }

    /**
     * Applies the configured colors and bold styling to the fixed header views; called last in
     * initializeViews, after both the binding and the color fields exist.
     */
    private void initColors() {
        Config config = mapActivity.getMeetingConfig();

        // Without config, or without an athlete detail screen, the views keep the colors from the
        // inflated layout.
        if (config == null || config.getGlobal().getScreenAthleteDetail() == null)
            return;

        binding.mapDetailsRow3Header.setTextColor(colorPrimaryText);
        binding.mapDetailsRaceTimeLabel.setTypeface(binding.mapDetailsRaceTimeLabel.getTypeface(), Typeface.BOLD);
        binding.mapDetailsRaceTimeLabel.setTextColor(colorPrimaryText);
        binding.mapDetailsRaceTime.setTextColor(colorSecondaryText);
        binding.mapDetailsName.setTypeface(binding.mapDetailsName.getTypeface(), Typeface.BOLD);
        binding.mapDetailsName.setTextColor(colorPrimaryText);
    }

    /**
     * Fills controlContent for one info section and returns a positive number when the section
     * should be shown, or -1 when it should be hidden. The caller reads only the sign, so the
     * values 130, 120, 100 and 90 have no effect in this file. Fixed keys are handled first; any
     * other key is handled by its section type (video, link, button), and all remaining cases show
     * the reflected field text.
     */
    private int initHeaderDataItemContent(AthleteDetailInfoSection infoSection, TextView controlContent, SplitResult splitResult) {
        switch (infoSection.getKey()) {
            case "eventTitle":
                // The event label is styled from the event config; if the event key has no entry,
                // no text or styling is set, but the section still returns a positive value and
                // its column is added.
                Event event = mapActivity.getMeetingConfig().getGlobal().getEvents().get(splitResult.getEventKey());
                if (event != null) {
                    int textColor = event.getColor(14, Color.WHITE);
                    controlContent.setTextColor(textColor);

                    if (StringUtils.isNotBlank(event.getName())) {
                        controlContent.setText(event.getName());
                    } else {
                        // Falls back to the event definition's name only when the event's own name
                        // is blank.
                        controlContent.setText(event.getEventDefinition().getNameText());
                    }
                    int sLabelPadding = AppConstants.UI.EVENT_LABEL_PADDING;
                    controlContent.setPadding(sLabelPadding, 0, sLabelPadding, 0);
                    controlContent.setGravity(Gravity.CENTER);
                    controlContent.setBackground(AppUtils.getEventLabelBackground(event.getColor(12, Color.BLUE), event.getEventlabelCornerRadius(), event.getColor(13, Color.DKGRAY), event.getEventlabelBorderWidth()));
                }
                return 130;
            case "estimatedPosSource":
                // The icons map is read here without a null check, so sections keyed
                // estimatedPosSource need an icons entry in the config.
                Map<String, String> icons = infoSection.getIcons();
                String url = icons.get(splitResult.getEstimatedPosSource());

                Log.d("APP-PRL-527", "URL: " + url);
                Log.d("APP-PRL-527", "SOURCE: " + splitResult.getEstimatedPosSource());

                if (StringUtils.isBlank(url)) {
                    // The section's icon map is looked up by position source first. The built-in
                    // chip or GPS asset is used only when that lookup gives StringUtils.isBlank(url).
                    if ("estimated_chip".equals(splitResult.getEstimatedPosSource())) {
                        url = screenAthleteDetails.getAssets().getImgTimingsourceChip();
                    } else {
                        url = screenAthleteDetails.getAssets().getImgTimingsourceGPS();
                    }
                }

                url = AppUtils.getImageUrl(url);

                SimpleTarget sSimpleTarget1 = new SimpleTarget(url, controlContent) {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(mapActivity.getResources(), bitmap);

                        controlContent.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
                    }
                };
                // Picasso keeps only a weak reference to a Target; storing the target as the
                // view's tag keeps it reachable until the bitmap arrives.
                controlContent.setTag(sSimpleTarget1);
                RequestCreator picassoRequestCreator = Picasso.with(mapActivity).load(url);
                picassoRequestCreator.noPlaceholder();
                picassoRequestCreator.into(sSimpleTarget1);

                // The leading space in the text keeps it from touching the left-side drawable that
                // is set once the icon loads.
                if ("estimated_chip".equals(splitResult.getEstimatedPosSource())) {
                    controlContent.setText(String.format(" %s", mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_CHIP)));
                    controlContent.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    controlContent.setText(String.format(" %s", mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_GPS)));
                    controlContent.setGravity(Gravity.CENTER_VERTICAL);
                }
                return 120;
            case "club":
                controlContent.setText(getFieldValue(splitResult.getClub()));
                return 150;
            case "team":
                controlContent.setText(getFieldValue(splitResult.getTeam()));
                return 150;
            case "ageGroup":
                controlContent.setText(getFieldValue(splitResult.getAgeGroup()));
                return 100;
            case "startNo":
                controlContent.setText(getFieldValue(splitResult.getStartNo()));
                return 100;
            case "estimatedKm":
                // Metric shows kilometres, otherwise miles via 1.609344 km per mile. Both are cut
                // to one decimal with RoundingMode.DOWN: 42.195 gives "42.1 km", and 10.0 gives
                // 6.2137… which becomes "6.2 mi".
                Double distance1 = splitResult.getEstimatedKm();
                if (mapActivity.isHasMetricUnitsEnabled()) {
                    controlContent.setText(String.format("%s km", BigDecimal.valueOf(distance1).setScale(1, RoundingMode.DOWN)));
                } else {
                    controlContent.setText(String.format("%s mi", BigDecimal.valueOf((distance1 / 1.609344)).setScale(1, RoundingMode.DOWN)));
                }
                return 90;
            default:
                if ("video".equals(infoSection.getType())) {
                    // The section key names a field of SplitResult that holds the stream URL; the
                    // returned placeholder marks the field as empty, and the section is then
                    // hidden.
                    String videoStreamUrl = AppUtils.extractValueByReflection(infoSection.getKey(), splitResult, DEFAULT_INFO_SECTION_CONTENT);

                    if (!DEFAULT_INFO_SECTION_CONTENT.equals(videoStreamUrl)) {
                        Log.d("APP-PRL-527", String.format("Use field '%s' for videoStreamUrl: %s", infoSection.getKey(), videoStreamUrl));

                        controlContent.setText(String.format(" %s", mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_VIDEO)));
                        controlContent.setGravity(Gravity.CENTER_VERTICAL);
                        // The URL is captured by the listener, so a tap opens the value read when
                        // the grid was built, and openPlayer checks it again before starting the
                        // player.
                        controlContent.setOnClickListener(v1 -> openPlayer(videoStreamUrl));

                        // The video icon comes from the screen assets, not from the section; a
                        // blank URL just leaves the text without an icon.
                        url = AppUtils.getImageUrl(screenAthleteDetails.getAssets().getImgVideo());

                        if (StringUtils.isNotBlank(url)) {
                            SimpleTarget sSimpleTarget2 = new SimpleTarget(url, controlContent) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mapActivity.getResources(), bitmap);

                                    controlContent.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
                                }
                            };
                            controlContent.setTag(sSimpleTarget2);
                            picassoRequestCreator = Picasso.with(mapActivity).load(url);
                            picassoRequestCreator.noPlaceholder();
                            picassoRequestCreator.into(sSimpleTarget2);
                        }
                        return 120;
                    } else {
                        return -1;
                    }
                } else if ("link".equals(infoSection.getType())) {
                    String linkUrl = AppUtils.extractValueByReflection(infoSection.getKey(), splitResult, DEFAULT_INFO_SECTION_CONTENT);

                    // Unlike the video case, a blank reflected value also hides the link section.
                    if (StringUtils.isBlank(linkUrl) || DEFAULT_INFO_SECTION_CONTENT.equals(linkUrl)) {
                        return -1;
                    } else {
                        Log.d("APP-PRL-527", String.format("Use field '%s' for linkUrl: %s", infoSection.getKey(), linkUrl));

                        Map<String, String> values = infoSection.getValues();
                        String notNull = null;

                        if (values != null) {
                            // The "_notnull" entry of values names the I18N key for the link
                            // label; without it getI18Nstring is given null and the "*** VIEW"
                            // fallback may appear.
                            notNull = infoSection.getValues().get("_notnull");
                        }

                        SpannableString label = new SpannableString(String.format(" %s", mapActivity.getI18Nstring(notNull, "*** VIEW")));
                        // The underline starts at index 1 so that the leading separator space
                        // stays plain.
                        label.setSpan(new UnderlineSpan(), 1, label.length(), 0);
                        controlContent.setText(label);
                        controlContent.setGravity(Gravity.CENTER_VERTICAL);
                        controlContent.setOnClickListener(v1 -> openBrowser(linkUrl));

                        url = null;

                        if (infoSection.getIcons() != null) {
                            // The link icon uses the same "_notnull" key, this time in the icons
                            // map, which may be absent.
                            url = AppUtils.getImageUrl(infoSection.getIcons().get("_notnull"));
                        }

                        if (StringUtils.isNotBlank(url)) {
                            SimpleTarget sSimpleTarget2 = new SimpleTarget(url, controlContent) {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mapActivity.getResources(), bitmap);

                                    controlContent.setCompoundDrawablesWithIntrinsicBounds(bitmapDrawable, null, null, null);
                                }
                            };
                            controlContent.setTag(sSimpleTarget2);
                            picassoRequestCreator = Picasso.with(mapActivity).load(url);
                            picassoRequestCreator.noPlaceholder();
                            picassoRequestCreator.into(sSimpleTarget2);
                        }
                        return 120;
                    }
                } else if ("button".equals(infoSection.getType())) {
                    // Buttons take their URL from the additional fields by index through
                    // getLinkUrl, not by reflection, so their key must end in a number.
                    String linkUrl = getLinkUrl(splitResult, infoSection);

                    if (StringUtils.isNotBlank(linkUrl)) {
                        String label = mapActivity.getI18Nstring(infoSection.getCaption(), "");
                        controlContent.setTypeface(controlContent.getTypeface(), Typeface.BOLD);
                        controlContent.setText(label);
                        controlContent.setTextColor(screenAthleteDetails.getColor(12, Color.WHITE));
                        int backgroundColor;

                        // Only the donate caption uses the section's own button color; every other
                        // button uses the shared screen color.
                        if ("mtapp.screenAthleteDetail.donate".equals(infoSection.getCaption())) {
                            backgroundColor = infoSection.getButtonOptions().getColor(0, Color.RED);
                        } else {
                            backgroundColor = screenAthleteDetails.getColor(11, Color.DKGRAY);
                        }

                        controlContent.setBackgroundColor(backgroundColor);
                        controlContent.setGravity(Gravity.CENTER);
                        controlContent.setOnClickListener(v1 -> openBrowser(linkUrl));
                        // The button fills the column width, with a top margin and inner padding
                        // equal to the side padding dimension, so it stands apart from the text
                        // cells above it.
                        LinearLayoutCompat.LayoutParams linearLayoutCompatLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

                        int iPadding = (int) getResources().getDimension(R.dimen.map_details_side_padding);

                        linearLayoutCompatLayoutParams.setMargins(0, iPadding, 0, 0);
                        controlContent.setLayoutParams(linearLayoutCompatLayoutParams);
                        controlContent.setPadding(iPadding, iPadding, iPadding, iPadding);
                        return 120;
                    } else {
                        return -1;
                    }
                }
                // Any other key is read by reflection; a missing or empty field shows the
                // placeholder, and the section always stays visible.
                String content1 = AppUtils.extractValueByReflection(infoSection.getKey(), splitResult, DEFAULT_INFO_SECTION_CONTENT);
                controlContent.setText(content1);
                return 90;
        }
    }

    /**
     * Rebuilds the header grid from the configured info sections, placing two visible sections per
     * row. A hidden section (result -1) takes no slot: for sections A, B and C where B is hidden,
     * A and C share the first row.
     */
    private void initHeaderDataLinearLayout(SplitResult splitResult) {
        Config config = mapActivity.getMeetingConfig();
        List<AthleteDetailInfoSection> infoSections = config.getGlobal().getScreenAthleteDetail().getInfoSection();

        // Old rows are cleared before the null check, so a config without info sections leaves the
        // grid empty instead of showing the previous athlete's data.
        binding.mapDetailsHeaderDataLinearLayout.removeAllViews();

        if (infoSections == null) {
            return;
        }

        String caption;

        int rowPaddingBetweenColumns = DEFAULT_PADDING;

        MikaTextView tvHeader;
        MikaTextView tvContent;

        LinearLayout row = null;

        LinearLayout column;

        for (AthleteDetailInfoSection infoSection : infoSections) {
            caption = infoSection.getCaption();

            tvHeader = new MikaTextView(mapActivity);
            // A caption with no translation shows as "*** " plus the raw caption; the trailing
            // space leaves room before a tooltip icon on the right.
            tvHeader.setText(String.format("%s ", mapActivity.getI18Nstring(caption, "*** " + caption)));
            tvHeader.setTypeface(tvHeader.getTypeface(), Typeface.BOLD);
            tvHeader.setEllipsize(TextUtils.TruncateAt.END);
            tvHeader.setTextSize(16);
            tvHeader.setLines(1);
            tvHeader.setSingleLine(true);
            tvHeader.setTextColor(colorPrimaryText);
            tvHeader.setPadding(0, 0, 0, rowPaddingBetweenColumns);
            tvHeader.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // Tooltip setup runs on the header before the content is known, even for sections that
            // end up hidden.
            initToolTipIfNeeded(infoSection, tvHeader, splitResult);

            tvContent = new MikaTextView(mapActivity);

            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setTextSize(16);
            tvContent.setLines(1);
            tvContent.setTextColor(colorPrimaryText);
            tvContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
               tvContent.setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                tvContent.setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1, TypedValue.COMPLEX_UNIT_SP);
            }

            // The content view is filled first; the column, row and cell are only built for a
            // positive result.
            int minimum = initHeaderDataItemContent(infoSection, tvContent, splitResult);

            if (minimum > 0) {
                LinearLayout.LayoutParams columnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                column = new LinearLayout(mapActivity);
                column.setId(View.generateViewId());
                column.setOrientation(LinearLayout.VERTICAL);
                column.setLayoutParams(columnLayoutParams);

                // Buttons have no caption row; their content view alone fills the cell.
                if (!"button".equals(infoSection.getType())) {
                    column.addView(tvHeader);
                }

                column.addView(tvContent);

                // A row is created lazily for the first visible section after a full row, so no
                // empty row is ever added.
                if (row == null) {
                    row = createRowForHeaderData();
                    binding.mapDetailsHeaderDataLinearLayout.addView(row);
                }

                RelativeLayout layout = new RelativeLayout(mapActivity);

                // Zero width with weight 1 splits the row evenly between two cells; a lone last
                // cell gets the full width.
                LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                layout.setPadding(0, 0, rowPaddingBetweenColumns, 0);
                layout.setLayoutParams(relativeLayoutParams);

                layout.addView(column);

                row.addView(layout);

                // After the second cell the row is closed; the next visible section starts a new
                // one.
                if (row.getChildCount() == 2) {
                    row = null;
                }
            }
        }
    }

    /**
     * Adds a tap tooltip and a right-side icon to the header when the section has a callout image.
     * For keys estimatedPosSource and company, headline and content are looked up by the result's
     * value; other keys only use the "_default" entries.
     */
    private void initToolTipIfNeeded(AthleteDetailInfoSection infoSection, TextView tvHeader, SplitResult splitResult) {
        String relevantKey;
        String headline = null;
        String content = null;

        String calloutImg = infoSection.getCalloutImg();

        if (StringUtils.isBlank(calloutImg)) {
            return;
        }

        // This point is reached only when StringUtils.isBlank(calloutImg) does not hold. Both callout maps must
        // then be non-null, because they are read without a check.
        String calloutHeadlineFallback = infoSection.getCalloutHeadline().get("_default");
        String calloutContentFallback = infoSection.getCalloutContent().get("_default");

        relevantKey = infoSection.getKey();

        // A key with no case here leaves headline and content null, so the "_default" entries
        // decide what shows.
        switch (relevantKey) {
            case "estimatedPosSource":
                headline = infoSection.getCalloutHeadline().get(splitResult.getEstimatedPosSource());
                content = infoSection.getCalloutContent().get(splitResult.getEstimatedPosSource());
                break;
            case "company":
                headline = infoSection.getCalloutHeadline().get(splitResult.getCompany());
                content = infoSection.getCalloutContent().get(splitResult.getCompany());
                break;
        }

        String headlineText = "";
        String contentText = "";

        // Each text falls back to its "_default" key when the per-value entry is blank;
        // untranslated keys show with a "*** " prefix.
        if (StringUtils.isNotBlank(headline)) {
            headlineText = mapActivity.getI18Nstring(headline, "*** " + headline);
        } else if (StringUtils.isNotBlank(calloutHeadlineFallback)) {
            headlineText = mapActivity.getI18Nstring(calloutHeadlineFallback, "*** " + calloutHeadlineFallback);
        }

        if (StringUtils.isNotBlank(content)) {
            contentText = mapActivity.getI18Nstring(content, "*** " + content);
        } else if (StringUtils.isNotBlank(calloutContentFallback)) {
            contentText = mapActivity.getI18Nstring(calloutContentFallback, "*** " + calloutContentFallback);
        }

        // The tooltip is attached only when there is content text; an empty headline is still
        // passed through.
        if (StringUtils.isNotBlank(contentText)) {
            String url = AppUtils.getImageUrl(calloutImg);
            final String finalContetnText = contentText;
            final String finalHeadlineText = headlineText;

            SimpleTarget sSimpleTarget1 = new SimpleTarget(url, tvHeader) {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mapActivity.getResources(), bitmap);

                    tvHeader.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
                }
            };
            // As with the content icons, the tag holds the target so the weakly referenced load
            // can finish.
            tvHeader.setTag(sSimpleTarget1);
            RequestCreator picassoRequestCreator = Picasso.with(mapActivity).load(url);
            picassoRequestCreator.noPlaceholder();
            picassoRequestCreator.into(sSimpleTarget1);

            tvHeader.setOnClickListener(v -> AppUtils.showTooltip(tvHeader, finalContetnText, finalHeadlineText));
        }
    }

    /**
     * Casts the context to MapActivity, so inflating this view under any other context throws
     * ClassCastException. The meeting config and its athlete detail screen are read without checks
     * and must exist at this point.
     */
    private void initializeViews(Context context) {
        LayoutInflater layoutInflater;

        mapActivity = (MapActivity) context;

        Config config = mapActivity.getMeetingConfig();
        this.screenAthleteDetails = config.getGlobal().getScreenAthleteDetail();

        colorPrimaryText = config.getGlobal().getScreenAthleteDetail().getColor(1, Color.BLACK);
        colorSecondaryText = config.getGlobal().getScreenAthleteDetail().getColor(2, Color.DKGRAY);
        // The empty-value color falls back to the primary color just resolved, so the primary
        // color has to be set first.
        colorEmptyTextValue = config.getGlobal().getScreenAthleteDetail().getColor(9, colorPrimaryText);

        layoutInflater = (LayoutInflater) mapActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's views as children of this
        // LinearLayoutCompat.
        binding = MapDetailBinding.inflate(layoutInflater, this);

        binding.mapDetailsRow3Header.getLeftText().setText(mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_SPLIT));
        binding.mapDetailsRow3Header.getMiddleText().setText(mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_DIFF));
        binding.mapDetailsRow3Header.getRightText().setText(mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_TIME));

        maxFavorites = config.getGlobal().getMaxFavorites();

        initColors();
    }

    /**
     * Flips the favorite state for the shown participant. The MutableBoolean is shared with the
     * click listener, so each tap sees the state left by the previous one. Removing also drops the
     * push topic; adding stores a Favorite and subscribes, unless the limit is reached.
     */
    public void toggleFavorite(String meetingId, SplitResult splitResult, MutableBoolean favorite, String imgFavoriteActiveUrl, String imgFavoriteInactiveUrl, View clickedImageView) {
        String topicName = AWSUtils.getTopicNameForFavorite(meetingId, splitResult.getIdParticipant());

        if (favorite.booleanValue()) {
            mapActivity.getFavoritesStorage().delete(splitResult.getIdParticipant());
            mapActivity.deSubscribePushNotifications(topicName);
        } else {
            // With maxFavorites 5 and five stored favorites, the add is refused with a toast and
            // the state and icon stay as they are.
            if (mapActivity.getFavoritesStorage().count() >= maxFavorites) {
                AppUtils.showToast(mapActivity, String.format(mapActivity.getI18Nstring(I18N.Key.FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES), maxFavorites), Toast.LENGTH_LONG);
                return;
            }

            mapActivity.getFavoritesStorage().store(new Favorite(splitResult.getIdParticipant(), splitResult.getDisplayName(), splitResult.getDisplayNameShort(), splitResult.getEventKey(), meetingId, topicName));
            mapActivity.subscribePushNotificationsForFavorite(splitResult.getIdParticipant());
        }

        // The state flips only after storage and subscription have been updated, and the icon is
        // then reloaded to match.
        favorite.setValue(!favorite.booleanValue());

        String img = favorite.booleanValue() ? imgFavoriteActiveUrl : imgFavoriteInactiveUrl;
        RequestCreator picassoRequestCreator = Picasso.with(mapActivity).load(img);
        picassoRequestCreator.noPlaceholder();
        picassoRequestCreator.into(binding.mapDetailsFavoriteButton, null);
    }

    @Override
    public void onSplitResultLoaded(SplitResult splitResult) {
        setSplitResultData(splitResult);
    }

    /**
     * Constructing a URL only validates the string; a malformed one is logged and no browser is
     * started.
     */
    public void openBrowser(String url) {
        try {
            URL urlValidator = new URL(url);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            mapActivity.startActivity(browserIntent);
        } catch (MalformedURLException e) {
            Log.w("APP-PRL-527", "Could not open URL in browser: " + url, e);
        }
    }

    public void openPlayer(String videoStreamUrl) {
        try {
            // Check if URL is valid before launching the intent.
            new URL(videoStreamUrl);

            // The stream URL goes to VideoPlayerActivity as an intent extra under the shared key.
            Intent i = new Intent(mapActivity, VideoPlayerActivity.class);
            i.putExtra(AppConstants.INTENT_KEY_VIDEO_STREAM_URL, videoStreamUrl);
            mapActivity.startActivity(i);
        } catch (MalformedURLException e) {
            Log.w("APP-PRL-527", "Could not use videoStreamUrl: " + videoStreamUrl, e);
        }
    }

    /**
     * Redraws the panel for one result. Header and grid are always refreshed, but race time, split
     * rows and the favorite button need the result's event in the config. Without an event those
     * parts keep whatever the previous result left there.
     */
    public void setSplitResultData(SplitResult splitResult) {
        final Config config = mapActivity.getMeetingConfig();
        final String meetingId = mapActivity.getMeetingId();

        // With no result, no config or a blank meeting id, only the running time counter is
        // stopped; the rest of the panel keeps its old content.
        if (splitResult == null || config == null || !StringUtils.isNotBlank(meetingId)) {
            binding.mapDetailsRaceTime.stopCounter();
            return;
        }

        // Status "F" switches the label to finish time; every other status, including null, shows
        // race time.
        if ("F".equals(splitResult.getStatus())) {
            binding.mapDetailsRaceTimeLabel.setText(mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_FINISH_TIME));
        } else {
            binding.mapDetailsRaceTimeLabel.setText(mapActivity.getI18Nstring(I18N.Key.SCREENATHLETEDETAIL_RACE_TIME));
        }

        binding.mapDetailsName.setText(splitResult.getDisplayName());

        Event event = config.getGlobal().getEvents().get(splitResult.getEventKey());

        // Runs before the event check, so the info grid is rebuilt even when the event cannot be
        // found.
        initHeaderDataLinearLayout(splitResult);
        if (event != null) {
            AppUtils.initRaceTimeDisplay(splitResult, binding.mapDetailsRaceTime, event.getEventDefinition(), false, mapActivity);

            binding.mapDetailsRow3DataContainer.removeAllViews();

            if (splitResult.getSplits() != null) {
                MapDetailsRow mapDetailsRow;
                for (Split split : splitResult.getSplits()) {
                    mapDetailsRow = new MapDetailsRow(mapActivity);
                    // A null estimated flag counts as measured and uses the primary color; only an
                    // explicit true dims the row.
                    mapDetailsRow.setTextColor((split.getEstimated() != null && split.getEstimated()) ? colorSecondaryText : colorPrimaryText);
                    mapDetailsRow.getLeftText().setText(split.getName());

                    // Blank diff or time cells show an en dash in the empty-value color instead of
                    // a blank cell.
                    if (StringUtils.isBlank(split.getDiffStr())) {
                        mapDetailsRow.getMiddleText().setTextColor(colorEmptyTextValue);
                        mapDetailsRow.getMiddleText().setText("\u2013");
                    } else {
                        mapDetailsRow.getMiddleText().setText(split.getDiffStr());
                    }

                    if (StringUtils.isBlank(split.getTimeStr())) {
                        mapDetailsRow.getRightText().setTextColor(colorEmptyTextValue);
                        mapDetailsRow.getRightText().setText("\u2013");
                    } else {
                        mapDetailsRow.getRightText().setText(split.getTimeStr());
                    }

                    binding.mapDetailsRow3DataContainer.addView(mapDetailsRow);
                }
            }

            // A new MutableBoolean is made for each result and captured by the click listener
            // below, so toggles apply to this result only.
            MutableBoolean favorite = new MutableBoolean(mapActivity.getFavoritesStorage().isStored(splitResult.getIdParticipant()));

            String imgFavActive = AppUtils.getImageUrl(event.getAssetURL("imgFavoriteActive"));
            String imgFavInactive = AppUtils.getImageUrl(event.getAssetURL("imgFavorite"));
            RequestCreator picassoRequestCreator = Picasso.with(mapActivity).load(favorite.booleanValue() ? imgFavActive : imgFavInactive);
            picassoRequestCreator.noPlaceholder();
            picassoRequestCreator.into(binding.mapDetailsFavoriteButton, null);

            // The logged-in participant cannot favorite themselves; the button is hidden but keeps
            // its space in the layout.
            if (splitResult.getIdParticipant().equals(mapActivity.getLoggedInParticipantId())) {
                binding.mapDetailsFavoriteButton.setVisibility(View.INVISIBLE);
            } else {
                binding.mapDetailsFavoriteButton.setOnClickListener(v -> toggleFavorite(meetingId, splitResult, favorite, imgFavActive, imgFavInactive, v));
                binding.mapDetailsFavoriteButton.setVisibility(View.VISIBLE);
            }
        } else {
            Log.w("APP-PRL-527", "Could not find Event for EventKey: " + splitResult.getEventKey());
        }
    }
}
