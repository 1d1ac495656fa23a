/*
 * Serializable, Gson-annotated description of one audio experience: a link plus optional size,
 * length, start position and a filter map.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The link is the only parameter without a default, so Kotlin callers must pass it, while the
 * other fields stay null unless supplied.
 */
data class AudioExperience(@Expose
                           @SerializedName("link") val link: String,
                           @Expose
                           @SerializedName("size") val size: Long? = null,
                           @Expose
                           @SerializedName("length") val length: Long? = null,
                           @Expose
                           @SerializedName("startMarker") val startMarker: String? = null,
                           @Expose
                           @SerializedName("startMeters") val startMeters: String? = null,
                           @Expose
                           @SerializedName("filter") val filter: Map<String?, String?>? = null): Serializable
