/*
 * Pairs a filter type with Kalman settings; Gson reads the settings from the
 * settingsKalman2d_android key, and either stays null when absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LocationFilter(
    @SerializedName("type") @Expose val type: String? = null,
    @SerializedName("settingsKalman2d_android") @Expose val settingsKalman2d: SettingsKalman2d? = null
) : Serializable
