/*
 * Gson maps the photo sharing module's configuration into this MeetingModule subtype. Its fields
 * are var, so they can be changed after parsing, and a missing uploadBucket stays an empty string
 * rather than null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.photosharingconfig.Overlay

/**
 * The "photosharing" module. uploadBucket overrides the default upload bucket when set.
 */
data class SelfieModule(
        @Expose
        @SerializedName("uploadBucket")
        var uploadBucket: String = "",
        @Expose
        @SerializedName("uploadPhotos")
        var uploadPhotos: Boolean? = null,
        @Expose
        @SerializedName("overlays")
        var overlays: List<Overlay>? = null
) : MeetingModule() {
    companion object {
        /**
         * Because it is const, it is inlined at compile time and can be used in when branches or
         * annotation arguments.
         */
        const val TYPE = "photosharing"
    }
}
