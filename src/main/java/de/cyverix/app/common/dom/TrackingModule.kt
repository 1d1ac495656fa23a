/*
 * Holds one meeting's tracking module settings as read from JSON by Gson, extending MeetingModule.
 * Only fields marked with Expose and named by SerializedName are mapped from their JSON keys. Most
 * settings are nullable, so a missing key reads as null, while three settings have non-null
 * defaults. The companion object supplies the module's name and type strings, a block of integer
 * color slots, and the allowed string values for the storage and upload modes.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it to build the object and keep the defaults for absent keys: JSON without
 * "uploadDataMode" yields UPLOAD_DATA_MODE_LOCATION, and JSON without
 * "allowRestartTrackingAfterLastPosChange" yields 60.
 */
data class TrackingModule (
        @Expose @SerializedName("startConditions") val startConditions: StartConditions? = null,
        @Expose @SerializedName("intervals") val intervals: Intervals? = null,
        @Expose @SerializedName("content") val content: Content? = null,
        @Expose @SerializedName("catNavBarStyle") val catNavBarStyle: String? = null,

        @Expose @SerializedName("locationFilter")val locationFilter : LocationFilter? = null,
        @Expose @SerializedName("confirmStart") val confirmStart : Boolean? = null,
        @Expose @SerializedName("confirmStopNotFinished") val confirmStopNotFinished : Boolean? =null,
        @Expose @SerializedName("raceSessionsEnabled") val raceSessionsEnabled: Boolean? =null,
        @Expose @SerializedName("askForFavoritePush") val askForFavoritePush : Boolean? = null,

        @Expose @SerializedName("allowRestartTrackingAfterLastPosChange") val allowRestartTrackingAfterLastPosChange : Int = 60,
        @Expose @SerializedName("storeUserLocationMode") val storeUserLocationMode : String = STORE_LOCATION_MODE_NEVER,
        @Expose @SerializedName("uploadDataMode") val uploadDataMode : String = UPLOAD_DATA_MODE_LOCATION


) : MeetingModule() {
    /**
     * Compile-time constants shared by all instances; reading them needs no TrackingModule object.
     */
    companion object {
        /**
         * NAME and TYPE hold the same string, "tracking", so code that compares against either one
         * sees the same value.
         */
        const val NAME = "tracking"
        const val TYPE = "tracking"

        /**
         * The color constants run from 0 to 44 with no gaps or repeats, giving 45 distinct values;
         * a new color constant should take 45 to keep them distinct.
         */
        const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENTDETAIL_TILE_FONT = 1
        const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
        const val COLOR_LOGIN_BACKGROUND = 3

        const val COLOR_LOGIN_TEXT = 4

        const val COLOR_LOGIN_TEXTFIELD_BACKGROUND = 5
        const val COLOR_LOGIN_TEXTFIELD_BORDER = 6
        const val COLOR_LOGIN_TEXT_TEXTFIELD = 7
        const val COLOR_LOGIN_PLACEHOLDER_TEXT_TEXTFIELD = 8

        const val COLOR_MYTRACKING_TOP_BACKGROUND = 9
        const val COLOR_MYTRACKING_TOP_TEXT_PRIMARY = 10
        const val COLOR_MYTRACKING_TOP_TEXT_SECONDARY = 11
        const val COLOR_MYTRACKING_BOTTOM_BACKROUND = 12
        const val COLOR_MYTRACKING_BOTTOM_TEXT_PRIMARY = 13
        const val COLOR_MYTRACKING_BOTTOM_TEXT_SECONDARY = 14
        const val COLOR_MYTRACKING_SWIPEDOT_ACTIVE = 15
        const val COLOR_MYTRACKING_SWIPEDOTS_INACTIVE = 16
        const val COLOR_MYTRACKING_TRACKINGSTATUS_BACKGROUND_ACTIVE = 17
        const val COLOR_MYTRACKING_TRACKINGSTATUS_TEXT_ACTIVE = 18
        const val COLOR_MYTRACKING_TRACKINGSTATUS_BACKGROUND_INACTIVE = 19
        const val COLOR_MYTRACKING_TRACKINGSTATUS_TEXT_INACTIVE = 20
        const val COLOR_TUTORIAL_BACKGROUND = 21
        const val COLOR_TUTORIAL_TOP_TEXT = 22
        const val COLOR_TUTORIAL_BOTTOM_TEXT = 23
        const val COLOR_TUTORIAL_SWIPEDOT_ACTIVE = 24
        const val COLOR_TUTORIAL_SWIPEDOTS_INACTIVE = 25
        const val COLOR_TUTORIAL_TOP_BACKGROUND = 26
        const val COLOR_NAVIGATION_BAR_SHADOW = 27
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 28
        const val COLOR_OF_NAVIGATION_ITEMS = 29
        const val COLOR_TITLE_FONT_COLOR = 30

        const val COLOR_CATEGORY_NAVIGATION_BAR_BACKGROUND = 31
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BACKGROUND_ACTIVE = 32
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BACKGROUND_INACTIVE = 33
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BORDER_ACTIVE = 34
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BORDER_INACTIVE = 35
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_TEXT_ACTIVE = 36
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_TEXT_INACTIVE = 37

        const val COLOR_LOGIN_BUTTON_BACKGROUND = 38
        const val COLOR_LOGIN_BUTTON_BORDER = 39
        const val COLOR_LOGIN_BUTTON_TEXT = 40

        const val COLOR_MYRACE_TOOLBAR_SHADOW = 41
        const val COLOR_MYRACE_TOOLBAR_BACKGROUND = 42
        const val COLOR_MYRACE_TOOLBAR_ICON = 43
        const val COLOR_MYRACE_TOOLBAR_TITLE = 44

        /**
         * storeUserLocationMode is a plain String with STORE_LOCATION_MODE_NEVER as its default,
         * so any other string in the JSON is stored as given and not checked against these three
         * values.
         */
        const val STORE_LOCATION_MODE_FOREVER = "forever"
        const val STORE_LOCATION_MODE_UNTILDNS = "untildns"
        const val STORE_LOCATION_MODE_NEVER = "never"

        /**
         * uploadDataMode is also a plain String, with UPLOAD_DATA_MODE_LOCATION as its default;
         * values outside these four constants pass through unchanged.
         */
        const val UPLOAD_DATA_MODE_LOCATION = "location"
        const val UPLOAD_DATA_MODE_DISTANCE = "distance"
        const val UPLOAD_DATA_MODE_ALL = "all"
        const val UPLOAD_DATA_MODE_NONE = "none"

    }



}
