/*
 * Holds the race and meeting details that Gson reads into an Event's eventDefinition property:
 * identifiers, titles, start values, a UTC offset, age groups and flags. Every property is
 * nullable and defaults to null, so any field missing from the JSON stays null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All properties are read-only vals, so Kotlin code cannot reassign them after construction;
 * Serializable lets an instance be serialized together with the Event that holds it.
 */
@Suppress("unused")
data class EventDefinition(
        @Expose @SerializedName("idEvent")
        val idEvent: String? = null,
        @Expose @SerializedName("idRace")
        val idRace: String? = null,
        @Expose @SerializedName("idMeeting")
        val idMeeting: String? = null,
        @Expose @SerializedName("meetingTitleText")
        val meetingTitleText: String? = null,
        @Expose @SerializedName("meetingDateStart")
        val meetingDateStart: Long? = null,
        @Expose @SerializedName("raceScheduleStart")
        val raceScheduleStart: Long? = null,
        @Expose @SerializedName("utcOffset")
        val utcOffset: Double? = null,
        @Expose @SerializedName("raceDescriptionText")
        val raceDescriptionText: String? = null,
        @Expose @SerializedName("key")
        val key: String? = null,
        @Expose @SerializedName("nameText")
        val nameText: String? = null,
        @Expose @SerializedName("ageGroups")
        val ageGroups: List<AgeGroup>? = null,
        @Expose @SerializedName("mainEvent")
        val mainEvent: Boolean? = null,
        @Expose @SerializedName("relay")
        val relay: Boolean? = null,
        @Expose @SerializedName("idRaceType")
        val idRaceType: String? = null
) : Serializable
