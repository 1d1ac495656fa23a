/*
 * Wraps the participant list found under the JSON key "participations" together with its
 * "countParticipations" count; either one stays null when its key is absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Participants(
    @Expose @SerializedName("participations") val participants: List<Participant?>? = null,
    @Expose @SerializedName("countParticipations") val count: Int? = null
)
