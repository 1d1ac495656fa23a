/*
 * Settings for a news module, extending MeetingModule, that Gson reads from JSON keys named by
 * each SerializedName. Every option except catNavBarStyle is nullable and defaults to null, so
 * readers must choose their own fallback, as pushEnabledSafe does. catNavBarStyle defaults to the
 * "none" style constant instead. The companion holds the module type string, a screen key and the
 * integer indices for color slots.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * dom class for News Module Modules
 */
data class NewsModule(
        @Expose @SerializedName("newsCategoryList")        val newsCategoryList: List<String>? = null,
        @Expose @SerializedName("newsCategories")          val newsCategories: List<NewsCategory>? = null,
        @Expose @SerializedName("pushEnabled")             val pushEnabled: Boolean? = null,
        @Expose @SerializedName("showLoadingIndicator")    val showLoadingIndicator : Boolean? = null,
        @Expose @SerializedName("showDetailScreen")        val showDetailScreen : Boolean? = null,
        @Expose @SerializedName("showDateTime")            val showDateTime: Boolean? = null,
        @Expose @SerializedName("groupDateTime")           val groupDateTime: Boolean? = null,
        @Expose @SerializedName("intervals")               val intervals: Intervals? = null,
        @Expose @SerializedName("followLink")              val followLink: Boolean? = null,
        @Expose @SerializedName("catNavBarStyle")          val catNavBarStyle : String = CATEGORY_NAVIGATION_BAR_STYLE_NONE,
        @Expose @SerializedName("participantPushEnabled")  val participantPushEnabled: Boolean? = null
) : MeetingModule() {

    /**
     * These constants are reached through the class name, without any instance; TYPE holds the
     * string "news".
     */
    companion object {
        const val TYPE = "news"

        const val GLOBAL_CONFIG_SCREEN_ABOUT_MODULE = "screenAbout"

        // Colors
        const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
        /**
         * The color slots use distinct consecutive integers from 0 to 22, so a new slot would take
         * 23 to keep every index unique.
         */
        const val COLOR_EVENTDETAIL_TILE_FONT = 1
        const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
        const val COLOR_MAIN_BACKGROUND = 3
        const val COLOR_MAIN_TEXT = 4
        const val COLOR_MAIN_TABLEROW_BACKGROUND = 5
        const val COLOR_MAIN_TABLEROW_BORDER = 6
        const val COLOR_MAIN_IMAGEROW_BACKGROUND = 7
        const val COLOR_MAIN_CATEGORY_HEADLINE_BACKGROUND = 8
        const val COLOR_MAIN_CATEGORY_HEADLINE_TEXT = 9
        const val COLOR_NAVIGATION_BAR_SHADOW = 10
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 11
        const val COLOR_OF_NAVIGATION_ITEMS = 12
        const val COLOR_TITLE_FONT_COLOR = 13
        const val COLOR_MAIN_ITEM_DATELABEL_BACKGROUND = 14
        const val COLOR_MAIN_ITEM_DATELABEL_TEXT = 15
        const val COLOR_CATEGORY_NAVIGATION_BAR_BACKGROUND = 16
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BACKGROUND_ACTIVE = 17
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BACKGROUND_INACTIVE = 18
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BORDER_ACTIVE = 19
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_BORDER_INACTIVE = 20
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_TEXT_ACTIVE = 21
        const val COLOR_CATEGORY_NAVIGATION_BAR_ITEM_TEXT_INACTIVE = 22

        /**
         * These two strings are the style values declared for catNavBarStyle, and NONE is also its
         * default when that argument is left out.
         */
        const val CATEGORY_NAVIGATION_BAR_STYLE_ANCHORS = "anchors"
        const val CATEGORY_NAVIGATION_BAR_STYLE_NONE = "none"
    }

    /**
     * Treats a missing or null pushEnabled flag as off: null gives false, while true and false
     * pass through unchanged.
     */
    val pushEnabledSafe : Boolean get() {
        return pushEnabled ?: false
    }

}
