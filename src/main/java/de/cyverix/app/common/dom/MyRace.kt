/*
 * Serializable Gson model of one race entry. Each field is nullable, defaults to null, and is read
 * from the JSON key named in its SerializedName.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "default" fills useAsDefault, and type is decoded from the strings declared on
 * MyRaceType's constants.
 */
data class MyRace(
        @Expose @SerializedName("subtitle") val subtitle : String? = null,
        @Expose @SerializedName("default") val useAsDefault : Boolean? = null,
        @Expose @SerializedName("type") val type : MyRaceType? = null,
        @Expose @SerializedName("action") val action : String? = null,
        @Expose @SerializedName("infoSection") val infoSections : List<InfoSection>? = null
) : Serializable
