/*
 * Holds one split of a result as Gson reads it from JSON; every field is nullable and defaults to
 * null when its key is absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Numeric and text forms of time and diff sit side by side with no conversion between them here,
 * and Serializable lets a split pass through Java serialization.
 */
data class Split(
        @Expose @SerializedName("key") val key:String? = null,
        @Expose @SerializedName("name") val name:String? = null,
        @Expose @SerializedName("km") val km:Double? = null,
        @Expose @SerializedName("time") val time:Double? = null,
        @Expose @SerializedName("timeStr") val timeStr:String? = null,
        @Expose @SerializedName("diff") val diff:Double? = null,
        @Expose @SerializedName("diffStr") val diffStr:String? = null,
        @Expose @SerializedName("metersH") val metersH:Double? = null,
        @Expose @SerializedName("estimated") val estimated:Boolean? = null,
        @Expose @SerializedName("timeOfDay") val timeOfDay:String? = null) : Serializable
