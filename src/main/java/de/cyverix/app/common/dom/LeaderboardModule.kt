/*
 * Describes the leaderboard module as a MeetingModule subclass whose intervals and filters Gson
 * fills from JSON, and both stay null when absent. getFilterByType looks up one filter in that
 * list by its type. The companion holds the module's type string and a set of Int color index
 * constants.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LeaderboardModule(@SerializedName("intervals") @Expose val intervals: Intervals? = null,
                             @SerializedName("filters") @Expose val filters: List<Filter>? = null) : MeetingModule() {
    /**
     * Returns the first Filter whose type equals the argument, so types ["a","b","a"] searched
     * with "a" yield the first entry. Gives null when filters is null, empty or has no match. The
     * return inside forEach leaves this whole method because forEach is inline.
     */
    fun getFilterByType(type: String): Filter? {
        filters?.apply {
            forEach {
                if (type == it.type)
                    return it
            }
        }
        return null
    }

    companion object {

        const val TYPE = "leaderboard"

        /**
         * Consecutive Ints 0 through 24, 25 values with no gaps or repeats.
         */
        const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENTDETAIL_TILE_FONT = 1
        const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
        const val COLOR_MAIN_BACKGROUND = 3
        const val COLOR_MAIN_ITEM_BACKGROUND = 4
        const val COLOR_MAIN_ITEM_FONT_PRIMARY = 5
        const val COLOR_MAIN_ITEM_FONT_SECONDARY = 6
        const val COLOR_MAIN_ITEM_BADGE_BACKGROUND = 7
        const val COLOR_MAIN_ITEM_BADGE_FONT = 8
        const val COLOR_MAIN_FILTER_BACKGROUND_MENU = 9
        const val COLOR_MAIN_FILTER_BACKGROUND_SELECTED_MENU = 10
        const val COLOR_MAIN_FILTER_FONT_MENU = 11
        const val COLOR_MAIN_FILTER_FONT_SELECTED_MENU = 12
        const val COLOR_MAIN_FILTER_BACKGROUND_BAR = 13
        const val COLOR_MAIN_FILTER_BACKGROUND_SELECTED_BAR = 14
        const val COLOR_MAIN_FILTER_FONT_BAR = 15
        const val COLOR_MAIN_FILTER_FONT_SELECTED_BAR = 16
        const val COLOR_MAIN_FILTER_BORDER_MENU = 17
        const val COLOR_MAIN_FILTER_BORDER_SELECTED_MENU = 18
        const val COLOR_MAIN_FILTER_BORDER_BAR = 19
        const val COLOR_MAIN_FILTER_BORDER_SELECTED_BAR = 20
        const val COLOR_NAVIGATION_BAR_SHADOW = 21
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 22
        const val COLOR_NAVIGATION_ITEMS = 23
        const val COLOR_TITLE_FONT_COLOR = 24

    }
}
