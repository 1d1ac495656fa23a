/*
 * A lat/lng pair read from JSON. Either coordinate may be null, so check both before using the
 * location.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayLocation (

        @Expose
        @SerializedName("lat")
        val lat: Double? = null,

        @Expose
        @SerializedName("lng")
        val lng: Double? = null

) : Serializable {}
