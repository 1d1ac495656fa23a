/*
 * Race view modes that Gson matches by their SerializedName strings, such as "splitDiff" for
 * DIFFS, while value holds a separate integer.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class MyRaceType(val value: Int) : Serializable {
    @Expose @SerializedName("splitTimes") SPLITS(0),
    @Expose @SerializedName("splitDiff") DIFFS(1),
    @Expose @SerializedName("splitPredicted") PREDICTED(2),
    @Expose @SerializedName("info") INFO(3)
}
