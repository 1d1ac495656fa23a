/*
 * Wraps a list of split results with their count as parsed by Gson; neither value is checked
 * against the other.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Splits(
        @Expose @SerializedName("results") val results:List<SplitResult>? = null,
        @Expose @SerializedName("countResults") val countResults:Int? = null) : Serializable
