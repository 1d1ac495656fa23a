package de.cyverix.app.common;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Intent keys and actions, request parameters and UI sizes shared across the app.
 */
public final class AppConstants {

    // Intent extras
    public static final String INTENT_KEY_MODULE_NAME = "de.cyverix.app.INTENT_KEY_MODULE_NAME";
    public static final String INTENT_KEY_MEETING_ID = "de.cyverix.app.INTENT_KEY_MEETING_ID";
    public static final String INTENT_KEY_PARTICIPANT_ID = "de.cyverix.app.INTENT_KEY_PARTICIPANT_ID";
    public static final String INTENT_KEY_PARTICIPANT_EVENT_KEY = "de.cyverix.app.INTENT_KEY_PARTICIPANT_EVENT_KEY";
    public static final String INTENT_KEY_NEWS_MODULE = "de.cyverix.app.INTENT_KEY_NEWS_MODULE";
    public static final String INTENT_KEY_VIDEO_STREAM_URL = "de.cyverix.app.INTENT_KEY_VIDEO_STREAM_URL";
    public static final String INTENT_KEY_LOGIN_ID = "de.cyverix.app.INTENT_KEY_LOGIN_ID";
    public static final String INTENT_KEY_LOGIN_LASTNAME = "de.cyverix.app.INTENT_KEY_LOGIN_LASTNAME";

    // Intent actions, set on the notifications that open SplashActivity
    public static final String INTENT_ACTION_SHOW_NEWS = "de.cyverix.app.INTENT_ACTION_SHOW_NEWS";
    public static final String INTENT_ACTION_SHOW_ATHLETE_DETAILS = "de.cyverix.app.INTENT_ACTION_SHOW_ATHLETE_DETAILS";

    /**
     * The device language as an ISO 639 code, e.g. "de"; sent as the "lang" parameter.
     */
    public static final String PARAM_USER_LANG = Locale.getDefault().getLanguage();

    /**
     * Prefix of every SNS topic name, followed by the environment name.
     */
    public static final String AWS_TOPIC_PREFIX = "mtapp-";

    /**
     * Prefix of the per-meeting SharedPreferences file that caches the i18n strings.
     */
    public static final String SHARED_PREFERENCES_I18N_FILE_PREFIX = "i18n_";

    private AppConstants() {
    }

    /**
     * Sizes in pixels, computed from density-independent values of the device display.
     */
    public static final class UI {
        public static final int LABEL_PADDING = dp(8);
        public static final int LABEL_PADDING_SMALL = dp(2);
        public static final int EVENT_LABEL_PADDING = dp(4);
        public static final int SIMPLE_TEXT_PADDING = dp(16);
        public static final int FILTER_BUTTON_PADDING_HORIZONTAL = dp(12);
        public static final int FILTER_BUTTON_PADDING_VERTICAL = dp(6);
        public static final int FILTER_FLOW_LAYOUT_ITEM_SPACING = dp(8);
        public static final int TOAST_SIDE_PADDING = dp(16);
        public static final int TOAST_PADDING_TOP = dp(8);
        public static final int TOAST_BORDER = dp(1);

        private UI() {
        }

        private static int dp(int dp) {
            return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
        }
    }

    /**
     * The backend environments the app can talk to.
     */
    public enum AppEnvironmentEnum {
        TEST,
        PROD,
        STAGE
    }
}
