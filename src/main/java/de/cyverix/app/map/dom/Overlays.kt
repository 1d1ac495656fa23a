/*
 * Wraps the JSON "overlays" array. The list is null, not empty, when that key is missing.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Overlays (

    @Expose
    @SerializedName("overlays")
    val overlays: List<Overlay>? = null

) : Serializable
