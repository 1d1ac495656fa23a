/*
 * Serializable, Gson-annotated audio feedback item that holds text, its start position, an
 * optional filter and a list of languages.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The text, startMeters and languages parameters have no defaults, so Kotlin callers must supply
 * them, and Gson matches languages through the key in its annotation.
 */
data class AudioFeedback(@Expose
                         @SerializedName("text") val text: String,
                         @Expose
                         @SerializedName("startMarker") val startMarker: String? = null,
                         @Expose
                         @SerializedName("startMeters") val startMeters: String,
                         @Expose
                         @SerializedName("filter") val filter: Map<String?, String?>? = null,
                         @Expose
                         @SerializedName("lanugages") val languages: List<String?>): Serializable
