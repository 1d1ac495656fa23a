/*
 * Holds one event's display settings as Gson reads them from JSON: image asset URLs, a list of
 * color strings, a name, a key, a sort order, label styling hints and the linked EventDefinition.
 * Callers pass an ASSET_ name to getAssetURL to get an image and a COLOR_ index to getColor to get
 * a color, and they sort events through compareTo.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

/**
 * Every property has a default, so the secondary constructor can call this() and Gson can build an
 * instance without arguments.
 */
@Suppress("unused")
data class Event (
        @Expose @SerializedName("assets") var assets : Assets? = null,
        @Expose @SerializedName("colors") var colors : List<String>? = null,
        @Expose @SerializedName("name") var name : String? = null,
        @Expose @SerializedName("eventKey") var eventKey : String? = null,
        @Expose @SerializedName("sortOrder") var sortOrder : Int = 0,
        @Expose @SerializedName("eventlabelBorderWidth") val eventlabelBorderWidth : Int? = null,
        @Expose @SerializedName("eventlabelCornerRadius") val eventlabelCornerRadius : Int? = null,
        @Expose @SerializedName("userLocationEnabled") val userLocationEnabled : Boolean? = null,
        @Expose @SerializedName("eventDefinition") var eventDefinition: EventDefinition? = null
) : Serializable, ColorGetter, Comparable<Event>
{
    /**
     * The COLOR_ values are positions in the colors list, not colors; for example
     * getColor(COLOR_EVENTLABEL_TEXT, d) reads the entry at index 11.
     */
    companion object {
        const val COLOR_EVENTLABEL_BACKGROUND = 9
        const val COLOR_EVENTLABEL_BORDER = 10
        const val COLOR_EVENTLABEL_TEXT = 11
        const val COLOR_MAIN_FILTER_BUTTON = 0
        const val COLOR_MAIN_FILTER_BUTTON_BORDER = 1
        const val COLOR_MAIN_FILTER_BUTTON_BORDER_HIGHLIGHTED = 4
        const val COLOR_MAIN_FILTER_BUTTON_TEXT = 2
        const val COLOR_MAIN_FILTER_BUTTON_TEXT_HIGHLIGHTED = 5
        const val COLOR_MAIN_FILTER_BUTTON_HIGHLIGHTED = 3
        const val COLOR_MAIN_BACKGROUND = 6
        const val COLOR_MAIN_SECONDARY_TEXT = 8
        const val COLOR_MAIN_TEXT = 7
        const val COLOR_EVENTLABEL_DETAIL_SCREEN_TEXT = 14
        const val COLOR_EVENTLABEL_DETAIL_SCREEN_BORDER = 13
        const val COLOR_EVENTLABEL_DETAIL_SCREEN_BACKGROUND = 12
        const val COLOR_TEXT_CIRCLE = 15


        /**
         * These are the only names getAssetURL accepts; each one selects the Assets property with
         * the same name.
         */
        const val ASSET_imgFavorite = "imgFavorite"
        const val ASSET_imgFavoriteActive = "imgFavoriteActive"
        const val ASSET_imgSwitchMapUser = "imgSwitchMapUser"
        const val ASSET_imgSwitchMapEvent = "imgSwitchMapEvent"
        const val ASSET_imgLabelMap = "imgLabelMap"
        const val ASSET_imgCircleList = "imgCircleList"
        const val ASSET_imgCircleMap = "imgCircleMap"
        const val ASSET_imgCircleMapActive = "imgCircleMapActive"

        const val KEY_DEFAULT = "_default"

    }

    /**
     * Sets only assets, colors and name, so sortOrder stays 0 and eventDefinition stays null.
     */
    constructor(assets: Assets?, colors: List<String>?, name: String?) : this() {
        this.assets = assets
        this.colors = colors
        this.name = name
    }

    /**
     * Returns null if assets is unset, if assetName is null or if the name matches no ASSET_
     * constant; otherwise it returns the matching Assets property, which can itself be null.
     */
    fun getAssetURL(assetName: String?) : String?
    {
        assets?.let {
            assets->
            assetName?.let {
                when(assetName)
                {
                    ASSET_imgFavorite -> return assets.imgFavorite
                    ASSET_imgFavoriteActive -> return assets.imgFavoriteActive
                    ASSET_imgSwitchMapEvent -> return assets.imgSwitchMapEvent
                    ASSET_imgSwitchMapUser -> return assets.imgSwitchMapUser
                    ASSET_imgLabelMap -> return assets.imgLabelMap
                    ASSET_imgCircleList -> return assets.imgCircleList
                    ASSET_imgCircleMap -> return assets.imgCircleMap
                    ASSET_imgCircleMapActive -> return assets.imgCircleMapActive
                    else -> return null
                }
            }
        }
        return null
    }

    /**
     * Sorts ascending by sortOrder. Integer.compare avoids the overflow that subtraction could
     * cause. Two events with the same sortOrder compare as 0 even if their other fields differ.
     */
    override fun compareTo(other: Event) = Integer.compare(sortOrder, other.sortOrder)
    /**
     * Passes the colors list, the index and the fallback unchanged to AppUtils.extractColor, which
     * handles a null list or a missing index.
     */
    override fun getColor(colorIndex: Int, defaultValue : Int) = AppUtils.extractColor(this.colors, colorIndex, defaultValue)
}
