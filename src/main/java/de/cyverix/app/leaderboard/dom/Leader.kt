/*
 * Holds one participant's result record as Gson maps it from JSON, covering identity, personal
 * details, places, start, finish and split times, with most times carried both as a formatted
 * string and as a seconds value. Every property is nullable and defaults to null, so a key missing
 * from the JSON leaves its property null rather than failing the parse. Nothing here links a
 * string time to its matching seconds field, so the two can disagree, and callers must pick which
 * one they read.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor on the JVM, which Gson can use, so absent keys keep their null defaults. Each
 * SerializedName repeats its property name, which means a Kotlin property can be renamed without
 * changing the JSON key it reads. Expose matters only when Gson is built to exclude fields lacking
 * it, and then a new property without the annotation is silently skipped. Every property type is a
 * String, Int, Long or Double, all Java-serializable, so Serializable works as declared. No
 * serialVersionUID is declared, so adding or changing fields changes the computed one and breaks
 * reading older serialized copies. Being a data class, equality, hashing and copy cover every
 * property listed here.
 */
data class Leader(
    @Expose
    @SerializedName("idMeeting") val idMeeting: String? = null,
    @Expose
    @SerializedName("idRace") val idRace: String? = null,
    @Expose
    @SerializedName("idEvent") val idEvent: String? = null,
    @Expose
    @SerializedName("eventKey") val eventKey: String? = null,
    @Expose
    @SerializedName("startNo") val startNo: String? = null,
    @Expose
    @SerializedName("firstname") val firstname: String? = null,
    @Expose
    @SerializedName("lastname") val lastname: String? = null,
    @Expose
    @SerializedName("title") val title: String? = null,
    @Expose
    @SerializedName("addressCity") val addressCity: String? = null,
    @Expose
    @SerializedName("addressState") val addressState: String? = null,
    @Expose
    @SerializedName("addressCountry") val addressCountry: String? = null,
    @Expose
    @SerializedName("birthYear") val birthYear: Int? = null,
    @Expose
    @SerializedName("birthDate") val birthDate: Long? = null,
    @Expose
    @SerializedName("ageOnRaceDay") val ageOnRaceDay: Int? = null,
    @Expose
    @SerializedName("ageGroup") val ageGroup: String? = null,
    @Expose
    @SerializedName("finishTimeNetSeconds") val finishTimeNetSeconds: Double? = null,
    @Expose
    @SerializedName("finishTimeNet") val finishTimeNet: String? = null,
    @Expose
    @SerializedName("finishTimeGrossSeconds") val finishTimeGrossSeconds: Double? = null,
    @Expose
    @SerializedName("finishTimeGross") val finishTimeGross: String? = null,
    @Expose
    @SerializedName("placeNoSex") val placeNoSex: Int? = null,
    @Expose
    @SerializedName("place") val place: Int? = null,
    @Expose
    @SerializedName("placeAgeGroup") val placeAgeGroup: Int? = null,
    @Expose
    @SerializedName("nationality") val nationality: String? = null,
    @Expose
    @SerializedName("idParticipant") val idParticipant: String? = null,
    @Expose
    @SerializedName("sex") val sex: String? = null,
    @Expose
    @SerializedName("club") val club: String? = null,
    @Expose
    @SerializedName("company") val company: String? = null,
    @Expose
    @SerializedName("status") val status: String? = null,
    @Expose
    @SerializedName("disqual") val disqual: String? = null,
    @Expose
    @SerializedName("startTime") val startTime: String? = null,
    @Expose
    @SerializedName("startTimeSeconds") val startTimeSeconds: Double? = null,
    @Expose
    @SerializedName("startTimeNet") val startTimeNet: String? = null,
    @Expose
    @SerializedName("startTimeNetSeconds") val startTimeNetSeconds: Double? = null,
    @Expose
    @SerializedName("startTimeGross") val startTimeGross: String? = null,
    @Expose
    @SerializedName("startTimeGrossSeconds") val startTimeGrossSeconds: Double? = null,
    @Expose
    @SerializedName("estimatedFinishTime") val estimatedFinishTime: String? = null,
    @Expose
    @SerializedName("splitKey") val splitKey: String? = null,
    @Expose
    @SerializedName("splitName") val splitName: String? = null,
    @Expose
    @SerializedName("splitPos") val splitPos: Int? = null,
    @Expose
    @SerializedName("splitTimeSeconds") val splitTimeSeconds: Double? = null,
    @Expose
    @SerializedName("splitTime") val splitTime: String? = null,
    @Expose
    @SerializedName("splitDiffSeconds") val splitDiffSeconds: Double? = null,
    @Expose
    @SerializedName("splitDiff") val splitDiff: String? = null,
    @Expose
    @SerializedName("splitDiffToPreviousSplitSeconds") val splitDiffToPreviousSplitSeconds: Double? = null,
    @Expose
    @SerializedName("splitDiffToPreviousSplit") val splitDiffToPreviousSplit: String? = null,
    @Expose
    @SerializedName("totalKmPerHour") val totalKmPerHour: Double? = null,
    @Expose
    @SerializedName("startGroup") val startGroup: String? = null,
    @Expose
    @SerializedName("idTrack") val idTrack: String? = null,
    @Expose
    @SerializedName("idPerson") val idPerson: String? = null,
    @Expose
    @SerializedName("chip") val chip: String? = null,
    @Expose
    @SerializedName("rounds") val rounds: Double? = null,
    @Expose
    @SerializedName("recordNo") val recordNo: String? = null,
    @Expose
    @SerializedName("displayName") val displayName: String? = null,
    @Expose
    @SerializedName("displayNameShort") val displayNameShort: String? = null
) : Serializable
