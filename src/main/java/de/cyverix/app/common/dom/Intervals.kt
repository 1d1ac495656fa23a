/*
 * Holds the interval values the JSON sends under each @SerializedName. Every field is a nullable
 * Int that stays null when its key is missing, so readers need a fallback value. Only
 * updateUserLocationMs names a unit, Ms, in its key.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Intervals(
    @SerializedName("updateLeaderboard") @Expose val updateLeaderboard: Int? = null,
    @SerializedName("updateRaceinfo") @Expose val updateRaceinfo: Int? = null,
    @SerializedName("uploadGPSData") @Expose val uploadGPSData: Int? = null,
    @SerializedName("updateGPSData") @Expose val updateGPSData: Int? = null,
    @SerializedName("updateRacemapAndroid") @Expose val updateRacemapAndroid: Int? = null,
    @SerializedName("updateNews") @Expose val updateNews: Int? = null,
    @SerializedName("updateUserLocationMs") @Expose val updateUserLocationMs: Int? = null
) : Serializable
