/*
 * Gson maps the settings screen's look from JSON into this object. Every constructor parameter has
 * a default, so a key missing from the JSON keeps null or false.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

/**
 * Look of the settings screen. captionTile is an i18n key.
 */
data class ScreenSettings(
        @Expose @SerializedName("captionTile") val captionTile: String? = null,
        @Expose @SerializedName("assets") val assets: Assets? = null,
        @Expose @SerializedName("colors") val colors: List<String>? = null,
        @Expose @SerializedName("lightStatusbar") val lightStatusbar: Boolean = false) : Serializable, ColorGetter {

    /**
     * The colors list goes to AppUtils.extractColor unchanged, even when null, along with the
     * index and the fallback value.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int): Int = AppUtils.extractColor(colors, colorIndex, defaultValue)
}
