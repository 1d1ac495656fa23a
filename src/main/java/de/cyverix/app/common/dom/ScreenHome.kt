/*
 * Models the home screen settings that Gson reads from JSON, including a push settings tooltip
 * value and a list of color strings. getColor passes that list, the caller's index and the
 * fallback to AppUtils.extractColor. The companion constants name the index of each home and push
 * settings color.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

/**
 * All parameters have defaults, so Gson builds the object through the generated no-arg
 * constructor: an absent pushSettingsTooltip stays 0 and an absent colors stays null.
 */
data class ScreenHome(
        @SerializedName("captionTile")
        @Expose
        val captionTile: String? = null,
        @SerializedName("title")
        @Expose
        val title: String? = null,
        @SerializedName("lightStatusbar")
        @Expose
        val lightStatusbar: Boolean? = null,
        @SerializedName("pushSettingsTooltip")
        @Expose
        val pushSettingsTooltip: Int? = 0,
        @SerializedName("assets")
        @Expose
        val assets: Assets? = null,
        @SerializedName("colors")
        @Expose
        val colors: List<String>? = null
) : Serializable, ColorGetter {

    override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)


    companion object {
        // Holds the same string as ScreenMenu's flag of the same name, but the two are separate
        // constants, so changing one leaves the other as it is.
        const val SHOW_MEETING_NAME_FLAG: String = "_meetingname"

        const val COLOR_BACKGROUND = 0
        const val COLOR_NAV_ITEMS = 1
        const val COLOR_TITLE_FONT_COLOR = 2
        const val COLOR_PUSH_SETTINGS_BACKGROUND = 3
        const val COLOR_PUSH_SETTINGS_ITEM_BACKGROUND = 4
        const val COLOR_PUSH_SETTINGS_FONT_PRIMARY = 5
        const val COLOR_PUSH_SETTINGS_FONT_SECONDARY = 6
        const val COLOR_PUSH_SETTINGS_OVERLAY_BACKGROUND = 7
        const val COLOR_NAVIGATION_BAR_SHADOW = 8
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 9
        const val COLOR_PUSH_SETTINGS_BUTTON_BACKGROUND = 10
        const val COLOR_PUSH_SETTINGS_BUTTON_BORDER = 11
        const val COLOR_PUSH_SETTINGS_BUTTON_TEXT = 12
        const val COLOR_SETTINGS_PROGRESS_BAR_PROGRESS = 13
        const val COLOR_SETTINGS_PROGRESS_BAR_TRACK = 14
        const val COLOR_PUSH_SETTINGS_TOOLTIP_BACKGROUND = 15
        const val COLOR_PUSH_SETTINGS_TOOLTIP_TEXT = 16
    }
}
