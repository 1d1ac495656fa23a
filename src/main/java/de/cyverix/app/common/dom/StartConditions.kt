/*
 * Groups region and tracking-window settings read from JSON; trackingBegin and trackingEnd stay
 * raw strings with no parsing here.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this class fails unless non-null RegionActive and RegionStart values are
 * serializable too.
 */
data class StartConditions(
    @Expose @SerializedName("regionActive") val regionActive: RegionActive? = null,
    @Expose @SerializedName("regionStart") val regionStart: RegionStart? = null,
    @Expose @SerializedName("trackingBegin") val trackingBegin:String? = null,
    @Expose @SerializedName("trackingEnd") val trackingEnd:String? = null) : Serializable
