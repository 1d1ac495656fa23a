/*
 * Holds one info section as read by Gson. Each property is taken from the JSON name in its
 * @SerializedName and stays null when absent, except linkTemplates, which falls back to an empty
 * list. The instance is Java-serializable. Three computed flags test key against companion
 * constants, and the nested objects and the companion hold only string constants.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InfoSection(
    /**
     * The id of the info section, e.g. '_raceCountdown', '_lastspotted'
     */
    @SerializedName("key")
    @Expose
    val key: String? = null,
    /**
     * Title of info section
     */
    @SerializedName("caption")
    @Expose
    val caption: String? = null,
    /**
     * racestatus
     */
    @SerializedName("raceStatus")
    @Expose
    val raceStatus: String? = null,
    /**
     * switch action or button action
     */
    @SerializedName("action")
    @Expose
    val action: String? = null,
    /**
     * the text of the info section
     */
    @SerializedName("text")
    @Expose
    val text: String? = null,
    /**
     * the button text
     */
    @SerializedName("buttonText")
    @Expose
    val buttonText: String? = null,
    /**
     * image of the info section
     */
    @SerializedName("img")
    @Expose
    val img: String? = null,
    @SerializedName("buttonOptions")
    @Expose
    val buttonOptions: ButtonOptions? = null,

    @SerializedName("linkTemplates")
    @Expose
    val linkTemplates: List<String> = emptyList()
) : Serializable {

    /**
     * Uses ==, so a null key gives false instead of throwing. The match is exact and
     * case-sensitive: "_lastspotted" gives true but "_lastSpotted" gives false.
     */
    val isLastSpotted: Boolean
        get() = LAST_SPOTTED == key
    val isRaceTime: Boolean
        get() = RACE_TIME == key
    val isSpeed: Boolean
        get() = SPEED == key

    object SwitchAction : Serializable {
        const val AUDIO_FEEDBACK = "_audioFeedback"
    }

    object ButtonAction : Serializable {
        const val PHOTO_SHARING = "_photosharing"
        const val RESULTS_LINK = "_resultslink"
        const val AUDIO_EXPERIENCE = "_audioExperience"
    }

    /**
     * Only LAST_SPOTTED, RACE_TIME and SPEED have matching flags above; any other key needs a
     * direct comparison with key.
     */
    companion object {
        const val TEXT = "_text"
        const val IMAGE = "_image"
        const val RACE_COUNTDOWN = "_raceCountdown"
        const val RACE_TIME = "_raceTime"
        const val DISTANCE = "_distance"
        const val SWITCH = "_switch"
        const val BUTTON = "_button"
        const val LAST_SPOTTED = "_lastspotted"
        const val SPEED = "_speed"
        const val PACE = "_pace"
    }
}
