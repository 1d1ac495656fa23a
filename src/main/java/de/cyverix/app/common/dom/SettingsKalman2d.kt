package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Noise settings of the 2D Kalman filter applied to GPS fixes (see GpsPositionKalmanFilter).
 */
data class SettingsKalman2d(
        @Expose @SerializedName("accNoiseVariance") val accNoiseVariance: Double? = null,
        @Expose @SerializedName("sensorNoiseVariance") val sensorNoiseVariance: Double? = null) : Serializable
