/*
 * Describes one section of athlete detail info as parsed by Gson, with a caption, a type string,
 * icon and value maps, callout content and optional button options, plus shared string constants.
 * Every field is nullable, so a section missing from the JSON simply has null entries.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The maps allow null keys and values, so any lookup in them may return null.
 */
data class AthleteDetailInfoSection(
    @Expose
    @SerializedName("key")
    val key: String? = null,

    @Expose
    @SerializedName("caption")
    val caption: String? = null,

    @Expose
    @SerializedName("type")
    val type: String? = null,

    @Expose
    @SerializedName("visibilityIfEmpty")
    val visibilityIfEmpty: String? = null,

    @Expose
    @SerializedName("icons")
    val icons: Map<String?, String?>? = null,

    @Expose
    @SerializedName("values")
    val values: Map<String?, String?>? = null,

    @Expose
    @SerializedName("calloutImg")
    val calloutImg: String? = null,

    @Expose
    @SerializedName("calloutHeadline")
    val calloutHeadline: Map<String?, String?>? = null,

    @Expose
    @SerializedName("calloutContent")
    val calloutContent: Map<String?, String?>? = null,

    @Expose
    @SerializedName("buttonOptions")
    val buttonOptions: ButtonOptions? = null
): Serializable{
    /**
     * Because these are const vals in the companion, their literals are inlined where they are
     * used, and callers refer to them through the class name without creating an instance.
     */
    companion object {
        const val TYPE_LINK = "link"
        const val TYPE_BUTTON = "button"
        const val TYPE_VIDEO = "video"
        const val TYPE_DISTANCE = "estimatedKm"
        const val CALLOUT_DEFAULT_KEY = "_default"
        const val NOT_NULL = "_notnull"
    }
}
