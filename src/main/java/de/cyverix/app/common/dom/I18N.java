/*
 * Holds one meeting's translated strings as a map that Gson fills from the "strings" field, and
 * resolves keys against it with a fallback. getStrings turns a missing map into an empty one.
 * getString returns the stored translation or the given default. The Key enum pairs each key
 * string with its default text, so getString(Key) needs no separate fallback. NULL_OBJECT has no
 * map, so its lookups yield the defaults.
 */
package de.cyverix.app.common.dom;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;

/**
 * The translated strings of one meeting, keyed by i18n key (e.g. "mtapp.screenHome.pushtooltip_content").
 * NULL_OBJECT stands for "not loaded" and is compared by identity.
 */
public class I18N {

    /**
     * I18N does not override equals, so an empty loaded set is still a different object from this
     * one.
     */
    public static final I18N NULL_OBJECT = new I18N();

    /**
     * Filled by Gson from the JSON "strings" object; it stays null when that entry is absent,
     * which is why reads go through getStrings.
     */
    @Expose
    @SerializedName("strings")
    public Map<String, String> strings;

    public Map<String, String> getStrings() {
        // Never returns null: a missing map gives the immutable empty map, so callers must not put
        // into the result.
        return strings != null ? strings : Collections.<String, String>emptyMap();
    }

    /**
     * The translation of key, or defaultValue when this set has none.
     */
    public String getString(String key, String defaultValue) {
        // A null key skips the lookup. An absent key and a key mapped to null both give
        // defaultValue.
        String value = key != null ? getStrings().get(key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * Example: with strings {"mtapp.header.title": "Start"}, HEADER_TITLE gives "Start"; on
     * NULL_OBJECT or a set without that key, it gives "Home".
     */
    public String getString(Key key) {
        return getString(key.getKey(), key.getDefaultStr());
    }

    /**
     * The i18n keys the app itself reads, each with its English default text. Texts passed through
     * AppUtils.formatString use "%1$@" placeholders, texts passed through String.format use "%s".
     */
    public enum Key {
        /**
         * Constant names mirror the key without its "mtapp." prefix, upper-cased, with dots turned
         * into underscores; the leading underscore of "_all_name" is why this name has a double
         * underscore.
         */
        EVENTS__ALL_NAME("mtapp.events._all_name", "All"),
        FAVORITES_ADD("mtapp.favorites.add", "Add"),
        FAVORITES_MAP("mtapp.favorites.map", "Map"),
        FAVORITES_MESSAGE_CONTENT_HINT("mtapp.favorites.message_content_hint", "Name or bib number"),
        /**
         * Filled through String.format; a limit of 10 gives "You can follow at most 10 favorites."
         */
        FAVORITES_MESSAGE_CONTENT_MAX_FAVOURITES("mtapp.favorites.message_content_max_favourites", "You can follow at most %s favorites."),
        FAVORITES_MESSAGE_CONTENT_NOSELECTED("mtapp.favorites.message_content_noselected", "Tap here to search for participants and follow up to %s favorites."),
        /**
         * Takes the same single %s limit as the entry above.
         */
        FAVORITES_MESSAGE_CONTENT_NOSELECTED_SEARCHBAR("mtapp.favorites.message_content_noselected_searchbar", "Search above for participants and follow up to %s favorites."),
        FAVORITES_MESSAGE_HEADLINE_NORESULTS("mtapp.favorites.message_headline_noresults", "No participants found"),
        FAVORITES_MESSAGE_HEADLINE_NOSELECTED("mtapp.favorites.message_headline_noselected", "No favorites yet"),
        GENERAL_MESSAGE_ABORT_LEAVEEVENT("mtapp.general.message_abort_leaveevent", "Cancel"),
        GENERAL_MESSAGE_ABORT_REMOVE_MYEVENTS("mtapp.general.message_abort_remove_myevents", "Cancel"),
        GENERAL_MESSAGE_ABORT_SWITCHEVENT("mtapp.general.message_abort_switchevent", "Cancel"),
        /**
         * Each dialog has its own abort and confirm keys even where the defaults match, so a
         * translation of one leaves the others unchanged.
         */
        GENERAL_MESSAGE_ABORT_USE_PUSH_FAVORITES("mtapp.general.message_abort_use_push_favorites", "No"),
        GENERAL_MESSAGE_ABORT_USE_PUSH_NEWS("mtapp.general.message_abort_use_push_news", "No"),
        GENERAL_MESSAGE_CONFIRM_LEAVEEVENT("mtapp.general.message_confirm_leaveevent", "Leave"),
        GENERAL_MESSAGE_CONFIRM_REMOVE_MYEVENTS("mtapp.general.message_confirm_remove_myevents", "Remove"),
        GENERAL_MESSAGE_CONFIRM_SWITCHEVENT("mtapp.general.message_confirm_switchevent", "Switch"),
        GENERAL_MESSAGE_CONFIRM_USE_PUSH_FAVORITES("mtapp.general.message_confirm_use_push_favorites", "Yes"),
        GENERAL_MESSAGE_CONFIRM_USE_PUSH_NEWS("mtapp.general.message_confirm_use_push_news", "Yes"),
        GENERAL_MESSAGE_CONTENT_GPS_DISABLED_ANDROID("mtapp.general.message_content_gps_disabled_android", "Location services are turned off. Please turn them on in the system settings."),
        GENERAL_MESSAGE_CONTENT_LEAVEEVENT("mtapp.general.message_content_leaveevent", "Leaving this event stops the GPS tracking of your race."),
        GENERAL_MESSAGE_CONTENT_REMOVE_MYEVENTS("mtapp.general.message_content_remove_myevents", "Your favorites, your login and your notifications for this event will be removed."),
        GENERAL_MESSAGE_CONTENT_SWITCHEVENT("mtapp.general.message_content_switchevent", "Switching to another event stops the GPS tracking of your race."),
        /**
         * Shown as the subtitle of the favorites row in the push settings dialog.
         */
        GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES("mtapp.general.message_content_use_push_favorites", "Do you want to receive notifications about your favorites?"),
        /**
         * The %1$@ slot takes one argument; with "Results" the default reads "Do you want to
         * receive notifications for Results?"
         */
        GENERAL_MESSAGE_CONTENT_USE_PUSH_NEWS("mtapp.general.message_content_use_push_news", "Do you want to receive notifications for %1$@?"),
        GENERAL_MESSAGE_HEADLINE_LEAVEEVENT("mtapp.general.message_headline_leaveevent", "Leave event"),
        GENERAL_MESSAGE_HEADLINE_REMOVE_MYEVENTS("mtapp.general.message_headline_remove_myevents", "Remove from my events"),
        GENERAL_MESSAGE_HEADLINE_SWITCHEVENT("mtapp.general.message_headline_switchevent", "Switch event"),
        /**
         * Title of the favorites row in the push settings dialog.
         */
        GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES("mtapp.general.message_headline_use_push_favorites", "Favorite notifications"),
        /**
         * Subtitle of each news row in the push settings dialog, shown below the module caption.
         */
        GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS("mtapp.general.message_headline_use_push_news", "News notifications"),
        GENERAL_REMOVE_MYEVENTS("mtapp.general.remove_myevents", "Remove from my events"),
        GENERAL_SHARE_TITLE("mtapp.general.share_title", "Share"),
        GLOBAL_HEADLINE("mtapp.global.headline", "Events"),
        GLOBAL_HEADLINE_MYEVENTS("mtapp.global.headline_myevents", "My events"),
        GLOBAL_HEADLINE_UPCOMING("mtapp.global.headline_upcoming", "Upcoming events"),
        GLOBAL_LABEL_DONATE("mtapp.global.label_donate", "Donate"),
        GLOBAL_LABEL_MYRACE("mtapp.global.label_myrace", "My race"),
        /**
         * One key for many and one key for a single favorite, so a language can word them
         * differently; each takes the number as %1$@.
         */
        GLOBAL_LABEL_NFAVORITES("mtapp.global.label_nfavorites", "%1$@ favorites"),
        GLOBAL_LABEL_ONEFAVORITE("mtapp.global.label_onefavorite", "%1$@ favorite"),
        GLOBAL_LABEL_RECENTLYVIEWED("mtapp.global.label_recentlyviewed", "Recently viewed"),
        GLOBAL_PLACEHOLDER_SEARCH("mtapp.global.placeholder_search", "Search"),
        GLOBAL_RACETIME_FORCE_DNF("mtapp.global.racetime_force_dnf", "DNF"),
        GLOBAL_RACETIME_FORCE_DNS("mtapp.global.racetime_force_dns", "DNS"),
        HEADER_TITLE("mtapp.header.title", "Home"),
        LEADERBOARD_FILTER_BUTTON_APPLY("mtapp.leaderboard.filter_button_apply", "Show results"),
        LEADERBOARD_MEN("mtapp.leaderboard.men", "Men"),
        LEADERBOARD_MESSAGE_CONTENT_NORESULTS("mtapp.leaderboard.message_content_noresults", "No results yet"),
        LEADERBOARD_MIXED("mtapp.leaderboard.mixed", "Mixed"),
        LEADERBOARD_WOMEN("mtapp.leaderboard.women", "Women"),
        PHOTOSHARING_BUTTON_DONE("mtapp.photosharing.button_done", "Done"),
        PHOTOSHARING_BUTTON_SHARE("mtapp.photosharing.button_share", "Share"),
        PHOTOSHARING_BUTTON_UPLOAD("mtapp.photosharing.button_upload", "Upload"),
        PHOTOSHARING_MESSAGE_CONSENT_UPLOAD("mtapp.photosharing.message_consent_upload", "I agree that my photo is uploaded."),
        PHOTOSHARING_MESSAGE_SHARE("mtapp.photosharing.message_share", "Share your photo with your friends."),
        PHOTOSHARING_TEXT_SHARING("mtapp.photosharing.text_sharing", "My photo from the race"),
        SCREENATHLETEDETAIL_CHIP("mtapp.screenAthleteDetail.chip", "Chip"),
        SCREENATHLETEDETAIL_CONTENT_MISSING_MAP_VIEW_PERMISSIONS("mtapp.screenAthleteDetail.content_missing_map_view_permissions", "Allow access to your location to see yourself on the map."),
        SCREENATHLETEDETAIL_DIFF("mtapp.screenAthleteDetail.diff", "Diff"),
        SCREENATHLETEDETAIL_FINISH_TIME("mtapp.screenAthleteDetail.finish_time", "Finish time"),
        SCREENATHLETEDETAIL_GPS("mtapp.screenAthleteDetail.gps", "GPS"),
        SCREENATHLETEDETAIL_HEADLINE_MISSING_MAP_VIEW_PERMISSIONS("mtapp.screenAthleteDetail.headline_missing_map_view_permissions", "Location access"),
        SCREENATHLETEDETAIL_MESSAGE_NOT_TRACKABLE("mtapp.screenAthleteDetail.message_not_trackable", "This participant cannot be shown on the map."),
        SCREENATHLETEDETAIL_RACE_TIME("mtapp.screenAthleteDetail.race_time", "Race time"),
        SCREENATHLETEDETAIL_SPLIT("mtapp.screenAthleteDetail.split", "Split"),
        SCREENATHLETEDETAIL_TIME("mtapp.screenAthleteDetail.time", "Time"),
        SCREENATHLETEDETAIL_VIDEO("mtapp.screenAthleteDetail.video", "Video"),
        SCREENMENU_TITLE("mtapp.screenMenu.title", "Menu"),
        /**
         * Also the headline of the push settings dialog.
         */
        SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS("mtapp.screenSettings.headline_push_notifications", "Notifications"),
        SCREENSETTINGS_HEADLINE_UNITS("mtapp.screenSettings.headline_units", "Units"),
        SCREENSETTINGS_KM("mtapp.screenSettings.km", "Kilometers"),
        SCREENSETTINGS_MILES("mtapp.screenSettings.miles", "Miles"),
        SCREENSETTINGS_UNIT_DESCRIPTION("mtapp.screenSettings.unit_description", "Distances, speeds and paces are shown in the unit chosen here."),
        TRACKING_ABORT_LOGOUT("mtapp.tracking.abort_logout", "Cancel"),
        TRACKING_CAPTION_COUNTDOWN_AFTER("mtapp.tracking.caption_countdown_after", "Tracking ended"),
        TRACKING_CAPTION_COUNTDOWN_BEFORE("mtapp.tracking.caption_countdown_before", "Tracking starts in"),
        TRACKING_CAPTION_COUNTDOWN_DURING("mtapp.tracking.caption_countdown_during", "Tracking ends in"),
        TRACKING_CAPTION_DIFF("mtapp.tracking.caption_diff", "Diff"),
        TRACKING_CAPTION_FINISHTIME("mtapp.tracking.caption_finishtime", "Finish time"),
        /**
         * One speed caption and one pace caption for each of the two distance units offered by
         * SCREENSETTINGS_KM and SCREENSETTINGS_MILES.
         */
        TRACKING_CAPTION_KM_H("mtapp.tracking.caption_km_h", "km/h"),
        TRACKING_CAPTION_MILES_H("mtapp.tracking.caption_miles_h", "mph"),
        TRACKING_CAPTION_MINKM("mtapp.tracking.caption_minkm", "min/km"),
        TRACKING_CAPTION_MINMILE("mtapp.tracking.caption_minmile", "min/mile"),
        TRACKING_CAPTION_PREDICTED("mtapp.tracking.caption_predicted", "Predicted"),
        TRACKING_CAPTION_RACETIME("mtapp.tracking.caption_racetime", "Race time"),
        TRACKING_CAPTION_SPLITS("mtapp.tracking.caption_splits", "Splits"),
        TRACKING_CONFIRM_LOGOUT("mtapp.tracking.confirm_logout", "Log out"),
        TRACKING_CONTENT_AUDIOFEEDBACK("mtapp.tracking.content_audiofeedback", "Hear your race time, distance and pace while you run."),
        TRACKING_CONTENT_LOGOUT("mtapp.tracking.content_logout", "Do you want to log out of your race?"),
        TRACKING_CONTENT_RACEOVER("mtapp.tracking.content_raceover", "The race is over."),
        TRACKING_HEADLINE_AUDIOFEEDBACK("mtapp.tracking.headline_audiofeedback", "Audio feedback"),
        TRACKING_HEADLINE_LOGOUT("mtapp.tracking.headline_logout", "Log out"),
        TRACKING_HELP_REGID("mtapp.tracking.help_regid", "Where do I find my registration ID?"),
        /**
         * The default is a link rather than display text; a meeting's translation under this key
         * replaces it like any other string.
         */
        TRACKING_HELP_REGID_URL("mtapp.tracking.help_regid_url", "https://www.example.com/"),
        TRACKING_LOGIN_BUTTON("mtapp.tracking.login_button", "Log in"),
        TRACKING_LOGIN_RELAY_BUTTON("mtapp.tracking.login_relay_button", "Continue"),
        TRACKING_LOGIN_RELAY_FAILED("mtapp.tracking.login_relay_failed", "Please choose your name first."),
        TRACKING_LOGIN_RELAY_HELP_TEXT("mtapp.tracking.login_relay_help_text", "Help with relay teams"),
        /**
         * A link as well, resolved the same way as TRACKING_HELP_REGID_URL.
         */
        TRACKING_LOGIN_RELAY_HELP_URL("mtapp.tracking.login_relay_help_url", "https://www.example.com/"),
        /**
         * Filled through String.format; team "Blue" gives "Who of team Blue is running?"
         */
        TRACKING_LOGIN_RELAY_TEXT("mtapp.tracking.login_relay_text", "Who of team %s is running?"),
        TRACKING_LOGIN_TEXT("mtapp.tracking.login_text", "Log in with your registration ID and last name to track your race."),
        TRACKING_LOGOUT("mtapp.tracking.logout", "Log out"),
        TRACKING_MAP("mtapp.tracking.map", "Map"),
        TRACKING_MESSAGE_ABORT_START("mtapp.tracking.message_abort_start", "Cancel"),
        TRACKING_MESSAGE_ABORT_STOP("mtapp.tracking.message_abort_stop", "Cancel"),
        TRACKING_MESSAGE_ABORT_STOPNOTFINISHED("mtapp.tracking.message_abort_stopnotfinished", "Cancel"),
        TRACKING_MESSAGE_CONFIRM_START("mtapp.tracking.message_confirm_start", "Start"),
        TRACKING_MESSAGE_CONFIRM_STARTDNF_DENY("mtapp.tracking.message_confirm_startdnf_deny", "OK"),
        TRACKING_MESSAGE_CONFIRM_STARTFINISHED("mtapp.tracking.message_confirm_startfinished", "OK"),
        TRACKING_MESSAGE_CONFIRM_STARTFORCEDNF("mtapp.tracking.message_confirm_startforcednf", "OK"),
        TRACKING_MESSAGE_CONFIRM_STOP("mtapp.tracking.message_confirm_stop", "Stop"),
        TRACKING_MESSAGE_CONFIRM_STOPNOTFINISHED("mtapp.tracking.message_confirm_stopnotfinished", "Stop"),
        TRACKING_MESSAGE_CONTENT_LOGIN_FAILED("mtapp.tracking.message_content_login_failed", "Login failed. Please check your registration ID and last name."),
        TRACKING_MESSAGE_CONTENT_NOTACTIVE("mtapp.tracking.message_content_notactive", "Tracking is not active at the moment."),
        TRACKING_MESSAGE_CONTENT_START("mtapp.tracking.message_content_start", "Your position will be shared while you race."),
        TRACKING_MESSAGE_CONTENT_STARTDNF_DENY("mtapp.tracking.message_content_startdnf_deny", "You have been marked as not finished, so tracking cannot start."),
        TRACKING_MESSAGE_CONTENT_STARTFINISHED("mtapp.tracking.message_content_startfinished", "You have already finished the race."),
        TRACKING_MESSAGE_CONTENT_STARTFORCEDNF("mtapp.tracking.message_content_startforcednf", "You have been marked as not finished."),
        TRACKING_MESSAGE_CONTENT_STOP("mtapp.tracking.message_content_stop", "Do you want to stop tracking?"),
        TRACKING_MESSAGE_CONTENT_STOPNOTFINISHED("mtapp.tracking.message_content_stopnotfinished", "You have not reached the finish yet. Do you want to stop tracking anyway?"),
        TRACKING_MESSAGE_CONTENT_STOP_ANDROID("mtapp.tracking.message_content_stop_android", "Tracking has stopped."),
        TRACKING_MESSAGE_HEADLINE_START("mtapp.tracking.message_headline_start", "Start tracking"),
        TRACKING_MESSAGE_HEADLINE_STARTDNF_DENY("mtapp.tracking.message_headline_startdnf_deny", "Not finished"),
        TRACKING_MESSAGE_HEADLINE_STARTFINISHED("mtapp.tracking.message_headline_startfinished", "Finished"),
        TRACKING_MESSAGE_HEADLINE_STARTFORCEDNF("mtapp.tracking.message_headline_startforcednf", "Not finished"),
        TRACKING_MESSAGE_HEADLINE_STOP("mtapp.tracking.message_headline_stop", "Stop tracking"),
        TRACKING_MESSAGE_HEADLINE_STOPNOTFINISHED("mtapp.tracking.message_headline_stopnotfinished", "Stop tracking"),
        TRACKING_PLACEHOLDER_LASTNAME("mtapp.tracking.placeholder_lastname", "Last name"),
        TRACKING_PLACEHOLDER_REGID("mtapp.tracking.placeholder_regid", "Registration ID"),
        TRACKING_START("mtapp.tracking.start", "Start"),
        TRACKING_STOP("mtapp.tracking.stop", "Stop");

        /**
         * The key looked up in the strings map, for example "mtapp.tracking.stop".
         */
        private final String key;
        /**
         * Returned by getString(Key) when the map lacks the key; each constant above passes a
         * non-null literal.
         */
        private final String defaultStr;

        Key(String key, String defaultStr) {
            this.key = key;
            this.defaultStr = defaultStr;
        }

        public String getKey() {
            return key;
        }

        public String getDefaultStr() {
            return defaultStr;
        }
    }
}
