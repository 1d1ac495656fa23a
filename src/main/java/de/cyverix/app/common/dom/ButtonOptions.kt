/*
 * Holds button styling that Gson reads from JSON: a corner radius, optional assets and a list of
 * color strings. getColor passes that list, an index and a fallback to AppUtils.extractColor, and
 * the companion constants name the index of each color slot.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

data class ButtonOptions(
    @Expose
    @SerializedName("cornerRadius")
    val cornerRadius: Int = 0,

    @Expose
    @SerializedName("assets")
    val assets: Assets? = null,

    @Expose
    @SerializedName("colors")
    val colors: List<String>? = null,

    ) : Serializable, ColorGetter {

    /**
     * Fulfils ColorGetter, so code that only knows that interface can read button colors.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int) =
        AppUtils.extractColor(colors, colorIndex, defaultValue)

    companion object {
        const val COLOR_BUTTON_BACKGROUND = 0
        const val COLOR_BUTTON_BORDER = 1
        const val COLOR_BUTTON_TEXT = 2
    }
}
