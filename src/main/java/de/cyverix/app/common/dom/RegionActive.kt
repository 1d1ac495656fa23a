/*
 * Describes a circular region as a numeric radius plus a latitude and longitude kept as strings,
 * all nullable; it implements java.io.Serializable.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionActive(
    @Expose @SerializedName("radiusM") val radiusM: Double? = null,
    @Expose @SerializedName("lng") val lng: String? = null,
    @Expose @SerializedName("lat") val lat: String? = null
) : Serializable
