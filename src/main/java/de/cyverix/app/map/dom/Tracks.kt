/*
 * Wraps the JSON "tracks" array. A missing key yields a null list rather than an empty one.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tracks (

    @Expose
    @SerializedName("tracks")
    val tracks: List<Track>? = null

) : Serializable {}
