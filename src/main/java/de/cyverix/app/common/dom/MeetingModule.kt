/*
 * The base for meeting modules read by Gson, holding type, caption, assets, colors and display
 * flags. All of them are nullable except lightStatusbar, which defaults to false. The class is
 * abstract, so concrete modules such as MapModule or the anonymous NULL_OBJECT extend it.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

abstract class MeetingModule(
    @Expose
    @SerializedName("type")
    var type: String?=null,
    @Expose
    @SerializedName("captionTile")
    var captionTile: String?=null,
    @Expose
    @SerializedName("assets")
    var assets: Assets?=null,
    @Expose
    @SerializedName("colors")
    var colors: List<String>?=null,
    @Expose
    @SerializedName("inMenu")
    var inMenu: Boolean?=null,
    @Expose
    @SerializedName("linkStr")
    var linkStr: String?=null,
    @Expose
    @SerializedName("onHomescreen")
    var onHomescreen: Boolean?=null,
    @Expose
    @SerializedName("lightStatusbar")
    val lightStatusbar: Boolean = false
) : Serializable, ColorGetter {

    /**
     * Fulfils ColorGetter by passing the colors list, which may be null, together with the index
     * and the fallback value to AppUtils.extractColor.
     */
    override fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return AppUtils.extractColor(colors, colorIndex, defaultValue)
    }

}
