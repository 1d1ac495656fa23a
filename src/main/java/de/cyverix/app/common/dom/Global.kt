/*
 * Holds the app-wide configuration that Gson builds from JSON, with each property bound to its key
 * through @SerializedName. Some keys differ from the property names: "mapsProvider_android",
 * "mapsScheme_android" and "pushEnabled" (read into globalPushEnabled). Colors are kept as a list
 * of strings, and callers address them by the index constants in the companion object, resolved
 * through getColor. The nullable push flags are read through the safe getters, which turn an
 * absent value into false.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.AppUtils
import java.io.Serializable

/**
 * Every constructor parameter has a default, so an instance can be created with no arguments. All
 * of them default to null except languagesAvailable, which defaults to an empty list, and
 * useLocalDataForUserTrack, which defaults to true. Implementing Serializable lets a whole
 * instance be written out as one object, and ColorGetter lets it serve as a color source.
 */
data class Global(
        @Expose @SerializedName("stage")                         val stage: String? = null,
        @Expose @SerializedName("whitelabel")                    val whitelabel: Boolean? = null,
        @Expose @SerializedName("meetings")                      val meetings: List<String>? = null,
        @Expose @SerializedName("searchbarEnabled")              val searchbarEnabled: Boolean? = null,
        @Expose @SerializedName("updateInterval")                val updateInterval: Int? = null,
        @Expose @SerializedName("useGA")                         val useGA: Boolean? = null,
        @Expose @SerializedName("numberRecentMeetings")          val numberRecentMeetings: Int? = null,
        @Expose @SerializedName("updateIntervalFavorites")       val updateIntervalFavorites: Int? = null,
        @Expose @SerializedName("defaultPageMaxCount")           val defaultPageMaxCount: Int? = null,
        @Expose @SerializedName("colors")                        val colors: List<String>? = null,
        @Expose @SerializedName("assets")                        val assets: Assets? = null,
        @Expose @SerializedName("modulesAvailable")              val modulesAvailable: List<String>? = null,
        @Expose @SerializedName("maxFavorites")                  val maxFavorites: Int? = null,
        @Expose @SerializedName("screenAthleteDetail")           val screenAthleteDetail: ScreenAthleteDetail? = null,
        @Expose @SerializedName("screenHome")                    val screenHome: ScreenHome? = null,
        @Expose @SerializedName("screenSettings")                val screenSettings: ScreenSettings? = null,
        @Expose @SerializedName("screenMenu")                    val screenMenu: ScreenMenu? = null,
        @Expose @SerializedName("screenAbout")                   val screenAbout: NewsModule? = null,
        @Expose @SerializedName("events")                        val events: Map<String, Event>? = null,
        @Expose @SerializedName("mapsProvider_android")          val mapsProvider: String? = null,
        @Expose @SerializedName("mapsScheme_android")            val mapsScheme: String? = null,
        @Expose @SerializedName("meetingContent")                val meetingContent: Map<String, MeetingContent>? = null,
        @Expose @SerializedName("pushEnabled")                   val globalPushEnabled: Boolean? = null,
        @Expose @SerializedName("favoritePushEnabled")           val favoritePushEnabled : Boolean? = null,
        @Expose @SerializedName("participantPushEnabled")        val participantPushEnabled : Boolean? = null,
        @Expose @SerializedName("languagesAvailable")            val languagesAvailable: List<String> = listOf(),
        @Expose @SerializedName("referenceMeeting")              val referenceMeeting: String? = null,
        @Expose @SerializedName("useLocalDataForUserTrack")      val useLocalDataForUserTrack: Boolean = true
)
    : Serializable, ColorGetter {

    // Each constant is a position in the colors list, not a color value. For example,
    // COLOR_BACKGROUND = 0 selects the first entry and COLOR_NAVIGATION_BAR_TEXT = 18 selects the
    // nineteenth. Reordering or inserting constants changes which list entry each view reads.
    companion object {
        /** Colors used in the different views **/
        const val COLOR_BACKGROUND = 0
        const val COLOR_HEADLINE_FONT = 1
        const val COLOR_PRIMARY_FONT = 2
        const val COLOR_SECONDARY_FONT = 3
        const val COLOR_BACKGROUND_SECTION_HEADLINE_AND_SEPARATOR_LINE = 4
        const val COLOR_SECTION_HEADLINE_FONT = 5
        const val COLOR_TAG_RECENTLY_VIEWED_BACKGROUND = 6
        const val COLOR_TAG_RECENTLY_VIEWED_FONT = 7
        const val COLOR_TAG_N_FAVORITES_BACKGROUND = 8
        const val COLOR_TAG_N_FAVORITES_FONT = 9
        const val COLOR_TAG_MYRACE_BACKGROUND = 10
        const val COLOR_TAG_MYRACE_FONT = 11
        const val COLOR_BACKGROUND_SEARCH_FIELD = 12
        const val COLOR_PLACEHOLDER_TEXT_SEARCH_FIELD_FONT = 13
        const val COLOR_SEARCH_FIELD_FONT_AND_LINE_BELOW_SEARCH_FIELD = 14
        const val COLOR_BACKGROUND_SEARCH_FILTER = 15
        const val COLOR_SEARCH_FILTER_FONT = 16
        const val COLOR_NAVIGATION_BAR_BACKGROUND = 17
        const val COLOR_NAVIGATION_BAR_TEXT = 18
    }

    // Delegates the lookup to AppUtils.extractColor, passing the possibly null colors list, the
    // requested index and the caller's fallback, so any handling of a missing list or index is
    // decided there. For example, getColor(COLOR_PRIMARY_FONT, fallback) asks for the entry at
    // index 2.
    override fun getColor(colorIndex: Int, defaultValue: Int): Int {
        return AppUtils.extractColor(colors, colorIndex, defaultValue)
    }

    // A null favoritePushEnabled, meaning the key was absent or set to null, counts as disabled.
    fun getFavoritePushEnabledSafe() : Boolean {
        return favoritePushEnabled ?: false
    }

    // Reads the JSON "pushEnabled" flag and treats null as false, so push stays off unless the
    // payload explicitly enables it.
    fun getGlobalPushEnabledSafe() : Boolean {
        return globalPushEnabled ?: false
    }
}
