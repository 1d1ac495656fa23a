/*
 * Describes the athlete detail screen as Gson reads it from JSON: a caption, info sections,
 * assets, intervals, user and event locations, feature flags and a list of color strings. Colors
 * are read through the ColorGetter contract, which hands the raw list, an index and a fallback to
 * AppUtils.extractColor. The companion constants give an index for each screen element.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson can call: a
 * missing enableAddFavorites key stays true, while an explicit JSON null makes it null.
 */
data class ScreenAthleteDetail(
        @Expose
        @SerializedName("captionTile")
        val captionTile: String? = null,
        @Expose
        @SerializedName("infoSection")
        val infoSection: List<AthleteDetailInfoSection>? = null,
        @Expose
        @SerializedName("assets")
        val assets: Assets? = null,
        @Expose
        @SerializedName("colors")
        val colors: List<String>? = null,
        @Expose
        @SerializedName("intervals")
        val intervals: Intervals? = null,
        @Expose
        @SerializedName("lightStatusbar")
        val lightStatusbar: Boolean? = null,

        @Expose
        @SerializedName("userLocation")
        val userLocation: UserLocation? = null,

        @Expose
        @SerializedName("eventLocation")
        val eventLocation: EventLocation? = null,

        @Expose
        @SerializedName("setFinishMarkerToTrackLength")
        val setFinishMarkerToTrackLength: Boolean? = null,

        @SerializedName("enableAddFavorites")
        @Expose
        val enableAddFavorites: Boolean? = true
) : Serializable, ColorGetter {

    /**
     * The colors list may be null or shorter than the requested index; AppUtils.extractColor
     * decides what is returned then, given defaultValue.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)

    companion object {
        const val COLOR_BACKGROUND = 0
        const val COLOR_PRIMARY_TEXT = 1
        const val COLOR_SECONDARY_TEXT = 2
        const val COLOR_ADD_FAVORITES_BUTTON_BACKGROUND = 3
        const val COLOR_ADD_FAVORITES_BUTTON_BORDER = 4
        const val COLOR_ADD_FAVORITES_BUTTON_TEXT = 5
        const val COLOR_FAVORITES_BAR_BACKGROUND = 6
        const val COLOR_POI_BAR_BACKGROUND = 7
        const val COLOR_POI_BAR_TEXT = 8
        const val COLOR_TEXT_EMPTY_VALUE = 9
        const val COLOR_NAVIGATION_BAR_SHADOW = 10
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 11
        const val COLOR_OF_NAVIGATION_ITEMS = 12
        const val COLOR_TITLE_FONT_COLOR = 13
    }
}
