package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

/**
 * The distance covered up to a point in time.
 *
 * @param time the timestamp of the GPS position
 * @param distance the distance in meters
 */
data class Distance(
    @SerializedName("time")
    val time: kotlin.String?,
    @SerializedName("distance")
    val distance: java.math.BigDecimal?
)
