/*
 * Gson-mapped region start: a numeric radius plus latitude and longitude kept as strings, each
 * nullable when the JSON omits it.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegionStart(
        @Expose
        @SerializedName("radiusM")
        val radiusM: Double? = null,
        @Expose
        @SerializedName("lng")
        val lng: String? = null,
        @SerializedName("lat")
        @Expose
        val lat: String? = null
) : Serializable
