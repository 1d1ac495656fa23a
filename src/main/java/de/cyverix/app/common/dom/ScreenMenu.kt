/*
 * Holds the menu screen's caption, title, assets and color list as read by Gson, and exposes the
 * colors through ColorGetter.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

data class ScreenMenu(
        @SerializedName("captionTile")
        @Expose
        val captionTile: String? = null,
        @SerializedName("assets")
        @Expose
        val assets: Assets? = null,
        @SerializedName("colors")
        @Expose
        val colors: List<String>? = null,
        @SerializedName("title")
        @Expose
        val title: String? = null) : Serializable, ColorGetter {


    companion object {
        const val SHOW_MEETING_NAME_FLAG: String = "_meetingname"

        /**
         * Five index values, 0 to 4, for getColor's colorIndex. getColor forwards them unchanged,
         * with colors, to AppUtils.extractColor.
         */
        const val COLOR_BACKGROUND = 0
        const val COLOR_BACKGROUND_ITEM = 1
        const val COLOR_TEXT = 2
        const val COLOR_CELL_SEPARATOR_LINE = 3
        const val COLOR_FONT_SELECTION_HEADLINE = 4
    }

    override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)

}
