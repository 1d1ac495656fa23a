/*
 * Holds user-location settings parsed by Gson from JSON, and answers color lookups through
 * ColorGetter by indexing into its list of color strings.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

data class UserLocation(
        @Expose
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @Expose
        @SerializedName("colors")
        val colors: List<String>? = null,
        @Expose
        @SerializedName("loggedInOnly")
        val loggedInOnly: Boolean? = null,
        @Expose
        @SerializedName("default")
        val default: Boolean? = null
) : Serializable, ColorGetter {
    /**
     * Named positions in colors, meant to be passed as the colorIndex argument of getColor.
     */
    companion object Color {
        const val COLOR_OVERLAY = 0
        const val COLOR_TRACK = 1
    }

    override fun getColor(colorIndex: Int, defaultValue: Int): Int {
        // Hands the whole lookup to AppUtils.extractColor, including the case where colors is
        // null.
        return AppUtils.extractColor(colors, colorIndex, defaultValue)
    }
}
