/*
 * Describes one track read from JSON: its id and the colorCss and encodedPath strings as given.
 * Each is left null when its key is missing.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Track (

    @Expose
    @SerializedName("idTrack")
    val idTrack: String? = null,

    @Expose
    @SerializedName("colorCss")
    val colorCss: String? = null,

    @Expose
    @SerializedName("encodedPath")
    val encodedPath: String? = null

) : Serializable {}
