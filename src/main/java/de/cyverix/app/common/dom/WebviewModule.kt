/*
 * Describes a webview meeting module that holds a link read from JSON, with its type and name
 * strings and named color indexes kept in the companion.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WebviewModule(
        @Expose
        @SerializedName("link")
        var link: String? = null
) : MeetingModule() {
    companion object {
        const val TYPE = "webview"
        const val NAME = "webview"

        /**
         * These are plain Int positions 0 to 7, and nothing here checks them against any list
         * length.
         */
        const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
        const val COLOR_EVENTDETAIL_TILE_FONT = 1
        const val COLOR_EVENTDETAIL_TILE_SHADOW = 2
        const val COLOR_NAVIGATION_BAR_SHADOW = 3
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 4
        const val COLOR_NAVIGATION_ITEM = 5
        const val COLOR_TITLE_FONT = 6
        const val COLOR_MAIN_BACKGROUND = 7
    }
}
