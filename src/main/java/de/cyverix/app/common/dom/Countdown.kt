/*
 * Describes a countdown: a message, a button label, a start value in seconds and a private list of
 * color strings. getColor passes that list, an index and a fallback to AppUtils.extractColor.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

data class Countdown(

    @Expose
    @SerializedName("message")
    val message: String? = null,

    @Expose
    @SerializedName("button")
    val button: String? = null,

    @Expose
    @SerializedName("startSeconds")
    val startSeconds: Int? = null,

    @Expose
    @SerializedName("colors")
    private val colors: List<String>? = null,
) : Serializable {

    fun getColor(colorIndex: Int, defaultValue: Int) =
        AppUtils.extractColor(colors, colorIndex, defaultValue)

    /**
     * A named companion, so these indexes can also be reached as Countdown.Color; here the button
     * colors start at index 3, not 0 as in ButtonOptions.
     */
    companion object Color {
        const val COLOR_BACKGROUND = 0
        const val COLOR_DIMMED_BACKGROUND = 1
        const val COLOR_TEXT = 2
        const val COLOR_BUTTON_BACKGROUND = 3
        const val COLOR_BUTTON_BORDER = 4
        const val COLOR_BUTTON_TEXT = 5
    }
}
