/*
 * Gathers static Android helpers for unit and time formatting, color parsing, drawable and view
 * building, density-based image naming, hashing, reflective field access, and toast and tooltip
 * display. Screen density is read once when the class loads. It feeds dp conversion, icon sizing
 * and the image suffix chosen by getImageUrl, which fetchAssets uses to prefetch images. Two
 * pieces of state are shared: the static trackingRunning flag, which initRaceTimeDisplay reads to
 * decide whether to start its counter, and a boolean in default shared preferences kept by the
 * location-update getter and setter. showTooltip stores the visible tooltip as a tag on the
 * anchor's parent, so a second call can close it.
 */
package de.cyverix.app.common;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.github.florent37.viewtooltip.ViewTooltip;
import com.squareup.picasso.Picasso;

import de.cyverix.app.R;
import de.cyverix.app.common.dom.Assets;
import de.cyverix.app.common.dom.Event;
import de.cyverix.app.common.dom.EventDefinition;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.Split;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.common.widget.RaceTimeTextView;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.CharacterIterator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Final class with only static members; it keeps no instance state.
 */
@SuppressWarnings("WeakerAccess")
public final class AppUtils {

    /**
     * Logical density factor of the system display, captured once at class load.
     */
    public static final float DENSITY;
    /**
     * Screen dots per inch, stored as a float; getIconWidthPixels and getImageUrl compare it
     * against the DisplayMetrics density buckets.
     */
    public static final float DENSITY_DPI;
    /**
     * Used by showTooltip when a title is present: the first %s becomes an h5 heading and the
     * second the body text.
     */
    public static final String TOOLTIP_TEMPLATE = "<h5>%s</h5>%s";
    public static final String TOOLTIP_TEMPLATE_NO_TITLE = "%s";

    /**
     * Platform line separator that formatString puts in place of literal backslash-n sequences.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Preference key shared by requestingLocationUpdates and setRequestingLocationUpdates;
     * changing the string would leave any value already stored under the old key unread.
     */
    public static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_locaction_updates";

    /**
     * 7 * 24 * 60 * 60 = 604800 seconds.
     */
    public static final long SECONDS_IN_WEEK = 7 * 24 * 60 * 60;
    /**
     * Process-wide flag written by setTrackingRunning and read by initRaceTimeDisplay; it is not
     * persisted, so it is false after every process start.
     */
    public static boolean trackingRunning = false;

    static {
        // Resources.getSystem gives display metrics without a Context, which is what lets these
        // values be static finals.
        DENSITY = Resources.getSystem().getDisplayMetrics().density;
        DENSITY_DPI = Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * Combines the app-wide notification switch with the state of one channel. On Android O and
     * later, a channel whose importance is NONE counts as disabled, while a channel that does not
     * exist counts as enabled. Below O, only the app-wide switch is checked.
     */
    public static boolean areAppNotificationsEnabled(final Context context, final String channelId) {
        final boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a notification service the channel cannot be checked, so the answer is false
            // rather than the app-wide value.
            if (notificationManager == null) {
                return false;
            }
            final NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            return notificationsEnabled &&
                   (channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        }
        return notificationsEnabled;
    }

    /**
     * Parses an ISO 8601 start instant, offsets allowed, and returns the whole seconds elapsed
     * until now, truncated by integer division. A start in the future gives a negative value, and
     * unparsable text makes Joda throw IllegalArgumentException.
     */
    public static Long calcCurrentRaceTimeInSeconds(final String startDateTime) {
        final BaseDateTime startInstant = ISODateTimeFormat.dateTimeParser().parseDateTime(startDateTime);
        return (new DateTime().getMillis() - startInstant.getMillis()) / 1000;
    }

    /**
     * Turns meters into a kilometer string with two decimals and a dot separator, forced by
     * Locale.US; for example, 21100.0 gives "21.10". Null or exactly zero yields "-".
     */
    public static String calculateEstimatedMeters(final Double distance) {
        if (distance == null || distance.compareTo((double) 0) == 0) {
            return "-";
        }
        return String.format(Locale.US, "%.2f", distance / 1000);
    }

    /**
     * Same as calculateEstimatedMeters, but divides the kilometers by 1.609344 per mile: 5000.0 m
     * gives 5.0 km, about 3.1069 miles, printed as "3.11".
     */
    public static String calculateEstimatedMiles(final Double distance) {
        if (distance == null || distance.compareTo((double) 0) == 0) {
            return "-";
        }
        return String.format(Locale.US, "%.2f", (distance / 1000) / 1.609344);
    }

    /**
     * The track length is the km value of the last split, so splits are expected in course order.
     * Null or empty split data is logged and returns null.
     */
    public static Double calculateTrackLengthKM(final SplitResult splitResult) {
        if (splitResult == null || splitResult.getSplits() == null || splitResult.getSplits().isEmpty()) {
            Log.w("MIKA-PRL-527", "Could not calculateTrackLengthKM because no split data was found");
            return null;
        }

        final List<Split> splits = splitResult.getSplits();
        return splits.get(splits.size() - 1).getKm();
    }

    /**
     * Accepts whatever Color.parseColor understands, such as #RRGGBB, #AARRGGBB or a color name.
     * Any RuntimeException, including one from null or malformed text, falls back to defaultColor.
     */
    public static int convertCSSToAndroidColor(String cssColor, final int defaultColor) {

        try {
            return Color.parseColor(cssColor);
        } catch (RuntimeException e) {
            Log.w("MIKA-PRL-527", "Cannot parse color: " + cssColor);
        }
        return defaultColor;
    }

    /**
     * Scales dp by the system display density; 16 dp at density 2.0 gives 32.0 px.
     */
    public static float convertDpToPixel(final float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Truncates the float result toward zero: 1 dp at density 2.625 gives 2.625 and then 2.
     */
    public static int convertDpToPixel(final int dp) {
        return (int) convertDpToPixel((float) dp);
    }

    /**
     * Truncates rather than rounds, so 1.0009 km gives 1000 meters. A null distance throws
     * NullPointerException when unboxed.
     */
    public static Integer convertKmToMeters(Double distance) {
        return (int) (distance * 1000);
    }

    /**
     * Literal backslash-n sequences are replaced first, then real newline characters, so both
     * forms become HTML line breaks for the tooltip markup.
     */
    public static String convertLineBreak(String text) {
        return text.replace("\\n", "<br />")
                   .replace("\n", "<br />");
    }

    /**
     * Values up to 60 are printed as a bare number, values below an hour as mm:ss, and larger ones
     * as hh:mm:ss. For example, 125 gives "02:05" and 3725 gives "01:02:05". Hours are not capped,
     * so a day shows as 24 or more hours.
     */
    public static String convertSecondsToTimeString(long seconds) {
        if (seconds <= 60) {
            return String.format("%s", seconds);
        } else if (seconds < 3600) {
            return String.format("%02d:%02d", (seconds % 3600) / 60, (seconds % 60));
        } else {
            return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
        }
    }

    /**
     * Null input, or any length other than eight characters, returns defaultColor before parsing.
     */
    public static int convertToAndroidColor(final String meetingColor, final int defaultColor) {
        // color conversion RRGGBBAA --> Android (AARRGGBB)

        if (meetingColor == null || meetingColor.length() != 8) {
            return defaultColor;
        }

        try {
            // Moving the last two characters to the front turns "FF000080" into "80FF0000". It is
            // parsed as a long because alpha values of 0x80 and above exceed Integer.MAX_VALUE;
            // the int cast keeps the low 32 bits, giving red with alpha 0x80.
            return (int) Long.parseLong(meetingColor.substring(6) + meetingColor.substring(0, 6), 16);
        } catch (RuntimeException e) {
            Log.w("MIKA-PRL-527", "Cannot convert color value: " + meetingColor);
        }

        return defaultColor;
    }

    /**
     * Builds a full-width horizontal line whose height comes from the cell_separator dimension. It
     * is marked with the cell_separator_tag string as content description and gets a fresh
     * generated id.
     */
    public static View createCellSeparator(final Context context, final int cellSeparatorColor) {

        final View view = new View(context);

        final int heightPixel = context.getResources().getDimensionPixelSize(R.dimen.cell_separator);

        view.setBackgroundColor(cellSeparatorColor);
        view.setContentDescription(context.getString(R.string.cell_separator_tag));
        view.setId(View.generateViewId());

        final ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPixel);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * A BitmapDrawable hands back its existing bitmap as is. Any other drawable is rendered once
     * into a new ARGB_8888 bitmap of its intrinsic size. Null input gives null.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        // setBounds changes the drawable's own bounds as a side effect; they span the whole canvas
        // so the draw fills the entire bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Guards the index at both ends, so a short or null color list falls back to defaultColor
     * instead of throwing. Entries must be in the RRGGBBAA form that convertToAndroidColor
     * expects.
     */
    public static int extractColor(final List<String> definedColorList, final int index, final int defaultColor) {
        return (definedColorList == null || index >= definedColorList.size() || index < 0) ? defaultColor :
                convertToAndroidColor(definedColorList.get(index), defaultColor);
    }

    /**
     * Reads a field of dataObj by name and returns its String.format("%s") text. A path with a
     * dot, such as "splits.2", treats the part before the first dot as a List field and the rest
     * as an index, so only one level is supported. Only fields declared on the runtime class
     * itself are found, not inherited ones. Any failure is logged and yields defaultVal, as does a
     * null or blank value. Failures include a missing field, a non-numeric or out-of-range index,
     * or a null dataObj.
     */
    public static String extractValueByReflection(String fieldPath, Object dataObj, String defaultVal) {

        String val = "";
        try {
            if (fieldPath.contains(".")) {
                int dot = fieldPath.indexOf('.');
                String name = fieldPath.substring(0, dot);
                String index = fieldPath.substring(dot + 1);

                Field field = dataObj.getClass().getDeclaredField(name);
                field.setAccessible(true);

                // The field value is cast to a raw List; a non-List field throws
                // ClassCastException, which the catch below turns into the default.
                @SuppressWarnings("unchecked") Object result = ((List) field.get(dataObj)).get(Integer.valueOf(index));
                if (result != null) {
                    val = String.format("%s", result);
                }
            } else {
                Field field = dataObj.getClass().getDeclaredField(fieldPath);
                field.setAccessible(true);
                Object result = field.get(dataObj);
                if (result != null) {
                    val = String.format("%s", result);
                }
            }
        } catch (Exception e) {
            Log.w("MIKA-PRL-527", String.format("Could not extract value for fieldPath '%s' : %s", fieldPath,
                    e.getMessage()));
        }

        return (StringUtils.isBlank(val)) ? defaultVal : val;
    }

    /**
     * Loads the given assets for faster displaying and minimizing wait times
     */
    public static void fetchAssets(Context context, Assets assets) {

        if (assets == null) {
            return;
        }

        // Every declared field of Assets is examined, but only non-null String values are treated
        // as image names. Each is resolved to its density-specific file name, and Picasso's fetch
        // then warms its cache without a target view.
        for (Field field : Assets.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                Object value = field.get(assets);
                if (value != null && String.class.equals(field.getType())) {
                    String filename = getImageUrl((String) value);
                    if (StringUtils.isNotBlank(filename)) {
                        Picasso.with(context)
                         .load(filename)
                         .fetch();
                    }
                }
            } catch (Exception exc) {
                // Failures are caught per field, so one unreadable field does not stop the
                // remaining prefetches.
                Log.w("MIKA-PRL-527", "Could not access asset field; ExceptionMsg: " + exc, exc);
            }
        }
    }

    /**
     * Splits seconds into days, hours, minutes and seconds, adding a day prefix only when a full
     * day is present. For example, 90061 gives "1d 01:01:01" and 3661 gives "01:01:01".
     */
    public static String formatRaceTime(final long raceTimeInSec) {
        final long restFullDay = raceTimeInSec / 86400;
        final long restFullHour = (raceTimeInSec % 86400) / 3600;
        final long restFullMinutes = (raceTimeInSec % 3600) / 60;
        final long restFullSeconds = (raceTimeInSec % 60);
        String retVal;
        if (restFullDay > 0) {
            retVal = String.format(Locale.US, "%dd %02d:%02d:%02d", restFullDay, restFullHour, restFullMinutes,
                    restFullSeconds);
        } else {
            retVal = String.format(Locale.US, "%02d:%02d:%02d", restFullHour, restFullMinutes, restFullSeconds);
        }
        // Negative input makes the remainders negative and puts a minus sign into the text; such
        // output is logged and replaced by "00:00:00".
        if (retVal.contains("-")) {
            Log.w("MIKA-PRL-527",
                    String.format("Prevent display broken RaceTime '%s' on input (%s)", retVal, raceTimeInSec));
            retVal = "00:00:00";
        }
        return retVal;
    }

    /**
     * Replaces literal backslash-n with the platform line separator, then substitutes positional
     * placeholders %1$@, %2$@ and so on with the matching parameter. For example, "%1$@ of %2$@"
     * with "3" and "10" gives "3 of 10". Placeholders without a matching parameter stay in the
     * text.
     */
    public static String formatString(String str, String... paramValues) {
        String result = str.replace("\\n", LINE_SEPARATOR);
        if (paramValues != null && paramValues.length > 0) {
            for (int i = 0; i < paramValues.length; i++) {
                // String.format("%%%s$@", i + 1) builds the literal "%1$@" for i = 0, since %%
                // produces a single percent sign.
                result = result.replace(String.format("%%%s$@", i + 1), paramValues[i]);
            }
        }
        return result;
    }

    /**
     * Flat rectangle filled with the color, with no stroke and no rounded corners.
     */
    public static Drawable getColoredBackground(int backgroundColor) {
        final GradientDrawable drawableShape = new GradientDrawable();
        drawableShape.setColor(backgroundColor);
        return drawableShape;
    }

    /**
     * Walks the chain of ContextWrapper base contexts until an Activity is found, which covers
     * views inflated with themed or otherwise wrapped contexts. Returns null when the chain ends
     * without one.
     */
    public static Activity getContextAsActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * cornerSize is used directly as a pixel radius, while borderSize is treated as dp and
     * converted. Null values default to 8 px corners and a 2 dp border.
     */
    public static Drawable getEventLabelBackground(int backColor, Integer cornerSize, int borderColor,
                                                   Integer borderSize) {

        final GradientDrawable drawableShape = new GradientDrawable();
        drawableShape.setColor(backColor);
        int border = borderSize == null ? 2 : borderSize;
        drawableShape.setStroke(convertDpToPixel(border), borderColor);
        drawableShape.setCornerRadius(cornerSize == null ? 8 : cornerSize);

        return drawableShape;
    }

    /**
     * Maps the density bucket to an icon edge in pixels: 24 up to 160 dpi, 36 up to 240, 48 up to
     * 320, 72 up to 480, and 96 above that. A 420 dpi device gets 72.
     */
    public static int getIconWidthPixels() {

        if (DENSITY_DPI <= DisplayMetrics.DENSITY_MEDIUM) {
            return 24; // 24x24; MEDIUM;LDPI
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_HIGH) {
            return 36; // 36x36; HDPI
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_XHIGH) {
            return 48; // 48x48; XHDPI
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_XXHIGH) {
            return 72; // 72x72; xxhdpi (480)
        }

        return 96; // 96x96; xxxhdpi
    }

    public static String getImageUrl(String filename) {
        if (StringUtils.isBlank(filename) || filename.endsWith(".png") || filename.endsWith(".jpg")) {
            return filename;
        }

        if (DENSITY_DPI <= DisplayMetrics.DENSITY_MEDIUM) {
            return filename + ".png"; // 1x (160); mdpi
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_HIGH) {
            return filename + "@1,5x.png"; // 1.5x (240); hdpi
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_XHIGH) {
            return filename + "@2x.png"; // 2x (320); xhdpi
        }
        if (DENSITY_DPI <= DisplayMetrics.DENSITY_XXHIGH) {
            return filename + "@3x.png"; // 3x (480); xxhdpi
        }

        return filename + "@4x.png"; // 4x; xxxhdpi
    }

    /**
     * Rectangle with a fixed corner radius of 8 pixels, not scaled by density.
     */
    public static Drawable getLabelBackground(int backColor) {

        final GradientDrawable drawableShape = new GradientDrawable();
        drawableShape.setColor(backColor);
        drawableShape.setCornerRadius(8);

        return drawableShape;
    }

    /**
     * Builds a path under the app's external Music directory, in a subfolder named by historyKey,
     * keeping only the last path segment of filename.
     */
    public static String getLocalFilename(Context context, String filename, String historyKey) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/" + historyKey + "/" +
               FilenameUtils.getName(filename);
    }

    /**
     * A null location gives a fixed text; otherwise latitude and longitude appear in parentheses
     * in Double's default text form.
     */
    public static String getLocationText(final Location location) {
        return location == null ? "Unknown location" : "(" + location.getLatitude() + ", " + location.getLongitude() +
                                                       ")";
    }

    /**
     * The current date and time are formatted in the device locale's default style and inserted
     * into the location_updated string.
     */
    public static String getLocationTitle(final Context context) {
        return context.getString(R.string.location_updated,
                DateFormat.getDateTimeInstance().format(new Date()));
    }

    /**
     * Reads the indeterminateDrawable attribute from the platform ProgressBar style. The drawable
     * is fetched before the finally block recycles the TypedArray.
     */
    public static Drawable getProgressBarIndeterminate(Context context) {
        int android_style_widget_progressBar = android.R.style.Widget_ProgressBar;
        int android_attr_indeterminateDrawable = android.R.attr.indeterminateDrawable;

        int[] attr = {android_attr_indeterminateDrawable};
        TypedArray typedArray = context.obtainStyledAttributes(android_style_widget_progressBar, attr);
        try {
            return typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * A 100 px radius rounds the ends into a pill or circle for views up to about 200 px tall; the
     * border is 2 dp.
     */
    public static Drawable getRoundBackground(int backColor, int borderColor) {

        final GradientDrawable drawableShape = new GradientDrawable();
        drawableShape.setColor(backColor);
        drawableShape.setStroke(convertDpToPixel(2), borderColor);
        drawableShape.setCornerRadius(100);

        return drawableShape;
    }

    /**
     * Hashes the plain concatenation of both ids. String.format renders a null id as "null", so
     * null ids still produce a hash.
     */
    public static String getSharingHash(final String meetingId, final String participationId) {
        return getSharingHash(String.format("%s%s", meetingId, participationId));
    }

    /**
     * A null or empty sharingHash yields the link without the sharingHash query parameter. baseUrl
     * needs a trailing slash, because the path is appended directly.
     */
    public static String getSharingLink(final String baseUrl, final String meetingId, final String participationId,
                                        final String sharingHash) {

        if (sharingHash == null || sharingHash.length() <= 0) {
            return String.format("%smeetinginfo/meeting/%s/participation/%s/resultpage?lang=%s", baseUrl, meetingId,
                    participationId, AppConstants.PARAM_USER_LANG);
        }
        return String.format("%smeetinginfo/meeting/%s/participation/%s/resultpage?lang=%s&sharingHash=%s", baseUrl,
                meetingId, participationId, AppConstants.PARAM_USER_LANG, sharingHash);
    }

    /**
     * Produces a binary, 1024-based size text. Long.MIN_VALUE has no positive counterpart, so
     * Long.MAX_VALUE is used as its magnitude. Magnitudes under 1024 are printed as plain bytes
     * with their sign.
     */
    public static String humanReadableByteCountBin(long bytes) {
        long absBytes = (bytes == Long.MIN_VALUE) ? Long.MAX_VALUE : Math.abs(bytes);
        if (absBytes < 1024) {
            return bytes + " B";
        }
        long value = absBytes;
        final CharacterIterator characterIterator = new StringCharacterIterator("KMGTPE");

        // Each pass shifts the value right by 10 bits, one binary unit, and advances the unit
        // letter. i runs over 40, 30, 20, 10 and 0, so at most five passes reach E. The final
        // division by 1024.0 shows the remainder as one decimal, formatted in the default locale.
        for (int i = 40; i >= 0 && absBytes > 0xfffccccccccccccL >> i; i -= 10) {
            value >>= 10;
            characterIterator.next();
        }
        // The sign was dropped when the magnitude was taken and is restored here before
        // formatting.
        value *= Long.signum(bytes);

        return String.format("%.1f %cB", value / 1024.0, characterIterator.current());
    }

    /**
     * Produces a decimal, 1000-based size text with units k, M, G, T, P and E; magnitudes under
     * 1000 are returned as plain bytes. For example, 1_500_000 divides once to 1500, with unit M,
     * and prints "1.5 MB".
     */
    public static String humanReadableByteCountSI(long bytes) {
        if (-1000 < bytes && bytes < 1000) {
            return bytes + " B";
        }
        CharacterIterator characterIterator = new StringCharacterIterator("kMGTPE");

        // The bound 999_950 rather than 1_000_000 moves values that would round up to "1000.0"
        // into the next unit. For example, 999_950 becomes 999 and prints "1.0 MB" instead of
        // "1000.0 kB".
        while (bytes <= -999_950 || bytes >= 999_950) {
            bytes /= 1000;
            characterIterator.next();
        }

        return String.format("%.1f %cB", bytes / 1000.0, characterIterator.current());
    }

    /**
     * Stops any running counter first so an earlier state does not keep ticking, then picks the
     * display from the split status, treating a null status as "S". Status "A" needs an event
     * definition and a start time, counting up from the elapsed seconds. "F" shows the net finish
     * time, and "a" and "s" show localized texts. Unknown statuses show "-", and a missing split
     * result shows an en dash.
     */
    public static void initRaceTimeDisplay(final SplitResult splitResult, final RaceTimeTextView raceTimeTextView,
                                           final EventDefinition eventDefinition, final boolean isTrackingModule,
                                           final MeetingBaseActivity context) {

        raceTimeTextView.stopCounter();

        if (splitResult != null) {
            final String status = splitResult.getStatus() != null ? splitResult.getStatus() : "S";

            switch (status) {
                case "A":
                    if (eventDefinition != null) {
                        if (splitResult.getStartDateTime() != null) {
                            raceTimeTextView.setTime(calcCurrentRaceTimeInSeconds(splitResult.getStartDateTime()));
                            raceTimeTextView.startCounter();
                        } else {
                            Log.w("MIKA-PRL-527", "No startDateTime given...");
                            raceTimeTextView.setText("00:00:00");
                        }
                    } else {
                        raceTimeTextView.setText("-");
                    }
                    break;

                case "F":
                    raceTimeTextView.setText(splitResult.getFinishTimeNet());
                    break;

                // Under a tracking module with trackingRunning false, nothing new is set, so the
                // view keeps whatever text it already had.
                case "S":
                    if (isTrackingModule) {
                        if (AppUtils.trackingRunning) {
                            raceTimeTextView.startCounter();
                        }
                    } else {
                        raceTimeTextView.setText("00:00:00");
                    }
                    break;

                case "a":
                    raceTimeTextView.setText(context.getI18Nstring(I18N.Key.GLOBAL_RACETIME_FORCE_DNF));
                    raceTimeTextView.setTime(0L);
                    break;

                case "s":
                    raceTimeTextView.setText(context.getI18Nstring(I18N.Key.GLOBAL_RACETIME_FORCE_DNS));
                    break;

                default:
                    raceTimeTextView.setText("-");
                    break;
            }
        } else {
            raceTimeTextView.setText("\u2013");
        }
    }

    /**
     * Loads the akkurat font resource on each call and adds subpixel text positioning to the
     * existing paint flags without clearing others.
     */
    public static void initTextViewFont(final Context context, final TextView textView) {
        final Typeface typeface = ResourcesCompat.getFont(context, R.font.akkurat);
        textView.setTypeface(typeface);
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Start and finish strings are parsed by Joda's DateTime constructor, which accepts ISO 8601
     * text. A null string passes through as null, leaving that bound unused.
     */
    public static boolean isTrackingAllowed(final TrackingModule trackingModule, final String startMeetingVal,
                                            final String finishMeetingVal) {
        return isTrackingAllowed(trackingModule, startMeetingVal != null ? new DateTime(startMeetingVal) : null,
                finishMeetingVal != null ? new DateTime(finishMeetingVal) : null);
    }

    /**
     * Tracking-module begin and end times take precedence; the meeting start and finish are
     * checked only when the module sets neither. At each level the start check runs first, and a
     * false result is kept, because the end check runs only while the value is null or true. With
     * no usable times, tracking is allowed. For example, with begin 10:00, end 12:00 and now
     * 13:00, begin gives true and end then gives false.
     */
    public static boolean isTrackingAllowed(final TrackingModule trackingModule, final DateTime startMeeting,
                                            final DateTime finishMeeting) {

        Boolean isAllowed = null;

        // tracking config based
        if (trackingModule != null && trackingModule.getStartConditions() != null && trackingModule.getStartConditions()
                                                                                                   .getTrackingBegin() !=
                                                                                     null) {
            // local valid tracking begin
            final DateTime localInstant = new DateTime(
                    trackingModule.getStartConditions().getTrackingBegin());
            isAllowed = (localInstant.getMillis() < System.currentTimeMillis());
        }

        if (trackingModule != null && trackingModule.getStartConditions() != null && trackingModule.getStartConditions()
                                                                                                   .getTrackingEnd() !=
                                                                                     null) {
            if (BooleanUtils.toBooleanDefaultIfNull(isAllowed, true)) { // only overwrite before start value
                // local valid tracking end
                final DateTime localInstant = new DateTime(trackingModule.getStartConditions().getTrackingEnd());
                isAllowed = (localInstant.getMillis() > System.currentTimeMillis());
            }
        }

        // global config based
        if (isAllowed == null) {
            if (startMeeting != null) {
                // DateTimeUtils.currentTimeMillis reads Joda's clock, which DateTimeUtils lets
                // callers override, while the module checks above call System.currentTimeMillis
                // directly.
                final long now = DateTimeUtils.currentTimeMillis();
                isAllowed = (startMeeting.getMillis() < now);
            }

            if (finishMeeting != null) {
                if (BooleanUtils.toBooleanDefaultIfNull(isAllowed, true)) { // only overwrite before start value
                    final long now = DateTimeUtils.currentTimeMillis();
                    isAllowed = (finishMeeting.getMillis() > now);
                }
            }
        }

        return (isAllowed != null) ? isAllowed : true;
    }

    /**
     * Logs the heap size, used heap, maximum heap and native heap allocation in KiB.
     * Locale.GERMANY groups thousands with dots, and %,8d pads each number to eight characters.
     */
    public static void logMemoryStatistics() {
        final long kb = 1024;
        long total = Runtime.getRuntime().totalMemory();
        long allocated = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long heap_max = Runtime.getRuntime().maxMemory();
        long native_heap = Debug.getNativeHeapAllocatedSize();
        Log.d("MIKA-PRL-527",
                "Memory Statistics in KB" + String.format(Locale.GERMANY, "\ntotalMemory:      %,8d", total / kb) +
                String.format(Locale.GERMANY, "\nallocatedMemory:  %,8d", allocated / kb) +
                String.format(Locale.GERMANY, "\nmaxMemory:        %,8d", heap_max / kb) +
                String.format(Locale.GERMANY, "\nallocNativeMemory:%,8d", native_heap / kb));
    }

    /**
     * Returns the MD5 digest as lowercase hex. magnitude.length << 1 is 32 for MD5's 16 bytes, and
     * the zero padding keeps leading zero digits that BigInteger would drop. Passing length() as
     * the byte count works because US-ASCII encodes each char as one byte. If the algorithm is
     * missing, an empty string is returned.
     */
    public static String md5(String implicitBooleans) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(implicitBooleans.getBytes(Charset.forName("US-ASCII")), 0, implicitBooleans.length());
            byte[] magnitude = messageDigest.digest();
            BigInteger bi = new BigInteger(1, magnitude);
            return String.format("%0" + (magnitude.length << 1) + "x", bi);
        } catch (NoSuchAlgorithmException e) {
            Log.e("MIKA-PRL-527",
                    String.format("Cannot create md5 for: \"%s\"; ExceptionMsg: %s", implicitBooleans, e), e);
        }

        return "";
    }

    /**
     * Expects yyyy-MM-dd'T'HH:mm:ss followed by an RFC 822 zone such as +0100. A new formatter per
     * call avoids sharing SimpleDateFormat, which is not thread-safe. Null input or text that
     * fails to parse gives null.
     */
    public static Date parseDate(String str) {
        if (str == null) {
            return null;
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            return formatter.parse(str);
        } catch (ParseException pe) {
            Log.w("MIKA-PRL-527", "Could not parse date: " + str);
        }

        return null;
    }

    /**
     * Copies filterList, so the caller's list is untouched. If it contains the marker
     * "_allfromapi", one occurrence is removed and the keys of all events are appended after the
     * remaining entries, in the events' natural sort order. For example, ["x", "_allfromapi"] with
     * events sorting as e1, e2 gives ["x", key of e1, key of e2]. Duplicates are kept.
     */
    public static List<String> prepareEventFilter(final List<String> filterList, final Collection<Event> eventList) {

        final List<String> returnList = new ArrayList<>(filterList);
        if (returnList.remove("_allfromapi")) {
            List<Event> events = new ArrayList<>(eventList);
            Collections.sort(events);
            for (Event e : events) {
                returnList.add(e.getEventKey());
            }
        }

        return returnList;
    }

    /**
     * Reads the flag written by setRequestingLocationUpdates; it is false when never set.
     */
    public static boolean requestingLocationUpdates(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }


    /**
     * Uses reflection to overwrite the caller-named static fields of Typeface with the akkurat
     * font, so code reading those fields gets it. The try surrounds the whole loop, so the first
     * missing or inaccessible name leaves the remaining names unset.
     */
    public static void setDefaultFonts(final Context myAppContext, final String... names) {
        final Typeface typeface = ResourcesCompat.getFont(myAppContext, R.font.akkurat);
        try {
            for (final String name : names) {
                final Field field = Typeface.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, typeface);
            }
        } catch (final IllegalAccessException | NoSuchFieldException e) {
            Log.e("MIKA-PRL-527", "Could not setDefaultFonts; ExceptionMsg: " + e, e);
        }
    }

    /**
     * Tints the overflow menu button as soon as it is found in the layout.
     */
    public static void setOverflowButtonColor(final Activity activity, final int color) {
        // The overflow button is found by its content description, the AppCompat overflow
        // description string.
        final String overflowDescription = activity.getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // The listener runs after every layout pass until the button exists, because the menu may
        // not be built yet when this is called. Once the button is found and tinted, the listener
        // unregisters itself, so later layouts do no work.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, overflowDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                if (!outViews.isEmpty()) {
                    final AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                    overflow.setColorFilter(color);
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * apply writes to disk asynchronously, but requestingLocationUpdates sees the new value
     * immediately.
     */
    public static void setRequestingLocationUpdates(final Context context, final boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                         .edit()
                         .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
                         .apply();
    }

    /**
     * Plain static write, read by initRaceTimeDisplay; it is not persisted.
     */
    public static void setTrackingRunning(final boolean trackingRunning) {
        AppUtils.trackingRunning = trackingRunning;
    }

    /**
     * Restyles the toast as white text on a black rounded box with a white border, when its
     * default message TextView can be reached. If getView returns null or lacks
     * android.R.id.message, the toast is shown unstyled.
     */
    public static void showToast(final Context ctx, final String text, final int duration) {

        final Toast toast = Toast.makeText(ctx, text, duration);

        final View toastView = toast.getView();
        final TextView tv = toastView == null ? null : toastView.findViewById(android.R.id.message);
        if (tv != null) {
            tv.setTextColor(Color.WHITE);
            // The extra padding is applied only before Android O.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                tv.setPadding(AppConstants.UI.TOAST_SIDE_PADDING, AppConstants.UI.TOAST_PADDING_TOP,
                        AppConstants.UI.TOAST_SIDE_PADDING, AppConstants.UI.TOAST_PADDING_TOP);
            }

            AppUtils.initTextViewFont(ctx, tv);

            final GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.BLACK);
            shape.setStroke(AppConstants.UI.TOAST_BORDER, Color.WHITE);
            shape.setCornerRadius(30);

            toast.getView()
                 .setBackground(shape);
        } else {
            Log.w("MIKA-PRL-527", "Toast TextView 'android.R.id.message' not found. Using default Toast");
        }

        toast.show();
    }

    /**
     * Uses a 4000 ms auto-hide duration.
     */
    public static void showTooltip(final View v, String text, String title) {
        showTooltip(v, text, title, 4000);
    }

    /**
     * Toggles a tooltip above v. The parent ViewGroup's tooltip_showing tag holds a pair of the
     * shown tooltip view and its anchor. Any existing tooltip is removed first; if it belonged to
     * the same anchor the call ends there, so a second call on one view closes its tooltip. The
     * parent must be a ViewGroup, or the cast throws.
     */
    public static void showTooltip(final View v, String text, String title, final int duration) {

        final ViewGroup viewGroup = (ViewGroup) v.getParent();
        // track state for proper behavior on hide
        if (viewGroup.getTag(R.id.tooltip_showing) != null) {
            final Pair tooltipInfo = (Pair) viewGroup.getTag(R.id.tooltip_showing);
            final ViewTooltip.TooltipView tooltipView = (ViewTooltip.TooltipView) tooltipInfo.getLeft();
            if (tooltipView.getParent() != null) {
                ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
            }

            if (tooltipInfo.getRight() == v) {
                viewGroup.setTag(R.id.tooltip_showing, null);
                return;
            }
        }

        // With a non-blank title, the text goes into the heading template; otherwise only the body
        // is used. Both parts have their line breaks turned into br tags.
        final String tooltipText = StringUtils.isNotBlank(title) ? String.format(TOOLTIP_TEMPLATE, convertLineBreak(title),
                convertLineBreak(text)) : String.format(TOOLTIP_TEMPLATE_NO_TITLE, convertLineBreak(text));
        final MikaTextView contentView = new MikaTextView(v.getContext());

        final int padding = AppConstants.UI.SIMPLE_TEXT_PADDING;
        // Limits the content width to three quarters of the screen width.
        contentView.setMaxWidth((int) (0.75 * Resources.getSystem().getDisplayMetrics().widthPixels));
        contentView.setPadding(padding, padding, padding, padding);

        final Activity activity = AppUtils.getContextAsActivity(v);
        final ViewTooltip tooltip = ViewTooltip.on(activity, v);
        tooltip.autoHide(true, duration);
        tooltip.clickToHide(true);
        tooltip.customView(contentView);
        tooltip.corner(30);
        tooltip.arrowWidth(40);
        tooltip.arrowHeight(80);
        tooltip.position(ViewTooltip.Position.TOP);
        tooltip.text(tooltipText);
        tooltip.color(0xE0_00_00_00); //TODO: Parameterize
        tooltip.textColor(Color.WHITE);

        tooltip.textSize(TypedValue.COMPLEX_UNIT_SP, 16f);

        // Clearing the tag on hide, including auto-hide after the duration, keeps the next call
        // from treating a closed tooltip as open.
        tooltip.onHide(tip -> {
            viewGroup.setTag(R.id.tooltip_showing, null);
        });

        final ViewTooltip.TooltipView toolTip = tooltip.show();

        // add tag on show
        viewGroup.setTag(R.id.tooltip_showing, new ImmutablePair<>(toolTip, v));
    }

    /**
     * Colors the whole text; SPAN_INCLUSIVE_INCLUSIVE also colors text inserted later at either
     * end.
     */
    public static Spannable toColoredText(final String text, final int color) {
        final Spannable textSpan = new SpannableString(text);
        textSpan.setSpan(new ForegroundColorSpan(color), 0, textSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return textSpan;
    }

    /**
     * Joins the entries with commas and no spaces, then drops the trailing comma; null or empty
     * input gives null. For example, ["a", "b"] gives "a,b", and a null element appears as "null".
     */
    public static String toCommaSeparated(final Collection<String> collection) {

        if (collection == null || collection.isEmpty()) { return null; }

        final StringBuilder stringBuilder = new StringBuilder();
        for (final String s : collection) {
            stringBuilder.append(s)
                         .append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Creates an MD5 sharing hash of the given input.
     *
     * @param s input to hash
     * @return hex encoded sharing hash, or null for empty input
     */
    public static String getSharingHash(final String s) {
        // Blank input, including whitespace only, gives null instead of a hash.
        if (StringUtils.isBlank(s)) {
            return null;
        }

        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII input depends
            // on it.
            md.update(s.getBytes());

            final byte byteData[] = md.digest();
            final StringBuilder hexHash = new StringBuilder();
            for (final byte aByteData : byteData) {
                // Masking with 0xFF turns negative bytes into 0 to 255, and the loop left-pads
                // single-digit results, so 0x0A becomes "0a". The result is 32 hex characters in
                // total.
                final StringBuilder hex = new StringBuilder(Integer.toHexString(0xFF & aByteData));
                while (hex.length() < 2) {
                    hex.insert(0, "0");
                }
                hexHash.append(hex);
            }

            return hexHash.toString();
        } catch (final NoSuchAlgorithmException e) {
            Log.e("MIKA-PRL-527", "Could not calculate sharing hash; ExceptionMsg: " + e, e);
        }

        return null;
    }
}
