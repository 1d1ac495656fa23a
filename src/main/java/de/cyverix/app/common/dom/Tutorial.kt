package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *
 * The Tutorial class represents a single tutorial page.
 */

data class Tutorial (
        @Expose @SerializedName("textHeader") val textHeader : String? = null,
        @Expose @SerializedName("textContent") val textContent : String? = null,

        @Expose @SerializedName("argsFromApiHeader") val argsFromApiHeader : List<String>? = null,
        @Expose @SerializedName("argsFromApiContent") val argsFromApiContent : List<String>? = null,
): Serializable
