/*
 * Holds one participant entry as Gson reads it from JSON. Each nullable property is filled from
 * the key named in its @SerializedName, and because every constructor parameter defaults to null,
 * any key missing from the input leaves its property null. The @Expose marks only matter when Gson
 * is built to exclude fields that lack them.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Callers must null-check every property, since none is guaranteed to be present. Several JSON
 * keys differ from the property names, so "idRace" lands in raceId and "idPerson" in personId. A
 * property can be renamed freely, but changing a SerializedName string breaks parsing. The date,
 * birth-year and age fields are read as Long numbers, while startNo and recordNo stay strings.
 */
data class Participant(
    @Expose @SerializedName("idParticipant") val participantId: String? = null,
    @Expose @SerializedName("idMeeting") val meetingId: String? = null,
    @Expose @SerializedName("meetingTitle") val meetingTitle: String? = null,
    @Expose @SerializedName("meetingDate") val meetingDate: Long? = null,
    @Expose @SerializedName("idRace") val raceId: String? = null,
    @Expose @SerializedName("raceTitle") val raceTitle: String? = null,
    @Expose @SerializedName("idEvent") val eventId: String? = null,
    @Expose @SerializedName("eventKey") val eventKey: String? = null,
    @Expose @SerializedName("eventTitle") val eventTitle: String? = null,
    @Expose @SerializedName("firstname") val firstname: String? = null,
    @Expose @SerializedName("lastname") val lastname: String? = null,
    @Expose @SerializedName("birthYear") val birthYear: Long? = null,
    @Expose @SerializedName("birthDate") val birthDate: Long? = null,
    @Expose @SerializedName("ageOnRaceDay") val ageOnRaceDay: Long? = null,
    @Expose @SerializedName("ageGroup") val ageGroup: String? = null,
    @Expose @SerializedName("nationality") val nationality: String? = null,
    @Expose @SerializedName("startNo") val startNo: String? = null,
    @Expose @SerializedName("club") val club: String? = null,
    @Expose @SerializedName("company") val company: String? = null,
    @Expose @SerializedName("sex") val sex: String? = null,
    @Expose @SerializedName("recordNo") val recordNo: String? = null,
    @Expose @SerializedName("startGroup") val startGroup: String? = null,
    @Expose @SerializedName("idTrack") val trackId: String? = null,
    @Expose @SerializedName("idPerson") val personId: String? = null,
    @Expose @SerializedName("chip") val chip: String? = null,
    @Expose @SerializedName("displayName") val displayName: String? = null,
    @Expose @SerializedName("displayNameShort") val displayNameShort: String? = null
)
