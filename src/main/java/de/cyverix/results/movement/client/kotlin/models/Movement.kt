package de.cyverix.results.movement.client.kotlin.models

import com.google.gson.annotations.SerializedName

/**
 * One upload of the distances covered by a tracked participant.
 */
data class Movement(
    @SerializedName("distances")
    val distances: kotlin.collections.List<Distance>? = null
)
