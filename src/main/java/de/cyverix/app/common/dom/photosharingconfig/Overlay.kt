/*
 * Holds an overlay image reference and an optional string-to-string filter map, serialized by Gson
 * under the same keys.
 */
package de.cyverix.app.common.dom.photosharingconfig

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Overlay (
        @SerializedName("imgOverlay")
        @Expose var imgOverlay: String,
        @SerializedName("filter")
        @Expose var filter: Map<String, String>? = null
) : Serializable {
    fun test() {

    }
}
