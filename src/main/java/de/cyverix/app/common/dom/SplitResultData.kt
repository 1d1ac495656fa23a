/*
 * Room stores this one-row-per-participant copy of SplitResult, keyed by idParticipant. It has the
 * same fields as SplitResult, but id, status and splits cannot be null. The three derived
 * properties have no backing field, so they add no column. They scan splits for entries whose time
 * is above zero and pick by the estimated flag. Entries whose flag is null match none of them. For
 * example, with splits of (false, 600.0), (true, 1200.0), (true, 1800.0) and (true, 0.0),
 * lastTimedSplit is the 600.0 entry, firstPredictedSplit is the 1200.0 entry and
 * lastPredictedSplit is the 1800.0 entry, because the zero time is skipped.
 */
package de.cyverix.app.common.dom

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A participant's result as stored in the Room table splitresults, one row per participant. The
 * constructor order is the column order SplitResultDao_Impl reads and writes.
 */
@Entity(tableName = "splitresults")
data class SplitResultData(
        @PrimaryKey val idParticipant: String,
        val idMeeting: String? = null,
        val meetingTitle: String? = null,
        val meetingDate: Long? = null,
        val idRace: String? = null,
        val raceTitle: String? = null,
        val idEvent: String? = null,
        val eventKey: String? = null,
        val eventTitle: String? = null,
        val startNo: String? = null,
        val gimmick02: String? = null,
        val firstname: String? = null,
        val lastname: String? = null,
        val title: String? = null,
        val addressCity: String? = null,
        val addressState: String? = null,
        val addressCountry: String? = null,
        val birthYear: Int? = null,
        val birthDate: Long? = null,
        val ageGroup: String? = null,
        val finishTimeNetSeconds: Double? = null,
        val finishTimeNet: String? = null,
        val finishTimeGrossSeconds: Double? = null,
        val finishTimeGross: String? = null,
        val placeNoSex: Int? = null,
        val place: Int? = null,
        val placeAgeGroup: Int? = null,
        val nationality: String? = null,
        val sex: String? = null,
        val club: String? = null,
        val company: String? = null,
        val splits: List<Split> = emptyList(),
        val status: String = "",
        val disqual: String? = null,
        val startTime: String? = null,
        val startTimeSeconds: Double? = null,
        val startTimeNet: String? = null,
        val startTimeNetSeconds: Double? = null,
        val startTimeGross: String? = null,
        val startTimeGrossSeconds: Double? = null,
        val estimatedFinishTime: String? = null,
        val estimatedKm: Double? = null,
        val estimatedValidUntilKm: Double? = null,
        val estimatedMetersH: Double? = null,
        val estimatedPosDateTimeLastChange: String? = null,
        val estimatedPosSource: String? = null,
        val totalKmPerHour: Double? = null,
        val additionalFields: List<String>? = null,
        val idTrack: String? = null,
        val idPerson: String? = null,
        val rounds: Double? = null,
        val displayName: String? = null,
        val displayNameShort: String? = null,
        val startGroup: String? = null,
        val team: String? = null,
        val startDateTime: String? = null,
        val raceScheduledStartDateTime: String? = null,
        val raceScheduledEndDateTime: String? = null
) {

    /** The last split with a real (not estimated) time. */
    val lastTimedSplit: Split?
        get() = splits.lastOrNull { it.estimated == false && it.time != null && it.time > 0.0 }

    /** The first split whose time is a prediction. */
    val firstPredictedSplit: Split?
        get() = splits.firstOrNull { it.estimated == true && it.time != null && it.time > 0.0 }

    /** The last split whose time is a prediction, i.e. the predicted finish. */
    val lastPredictedSplit: Split?
        get() = splits.lastOrNull { it.estimated == true && it.time != null && it.time > 0.0 }

    /**
     * The same values as a SplitResult; the split list is shared, not copied.
     */
    fun toSplitResult(): SplitResult {
        // Each column is copied field by field into the matching named parameter. A column added
        // to the entity but not passed here reaches SplitResult as null. Because the row's id and
        // status are never null, the SplitResult always gets strings for them, even when they hold
        // "". The result shares this row's list object, so changing either one affects both.
        return SplitResult(
                idParticipant = idParticipant,
                idMeeting = idMeeting,
                meetingTitle = meetingTitle,
                meetingDate = meetingDate,
                idRace = idRace,
                raceTitle = raceTitle,
                idEvent = idEvent,
                eventKey = eventKey,
                eventTitle = eventTitle,
                startNo = startNo,
                gimmick02 = gimmick02,
                firstname = firstname,
                lastname = lastname,
                title = title,
                addressCity = addressCity,
                addressState = addressState,
                addressCountry = addressCountry,
                birthYear = birthYear,
                birthDate = birthDate,
                ageGroup = ageGroup,
                finishTimeNetSeconds = finishTimeNetSeconds,
                finishTimeNet = finishTimeNet,
                finishTimeGrossSeconds = finishTimeGrossSeconds,
                finishTimeGross = finishTimeGross,
                placeNoSex = placeNoSex,
                place = place,
                placeAgeGroup = placeAgeGroup,
                nationality = nationality,
                sex = sex,
                club = club,
                company = company,
                splits = splits,
                status = status,
                disqual = disqual,
                startTime = startTime,
                startTimeSeconds = startTimeSeconds,
                startTimeNet = startTimeNet,
                startTimeNetSeconds = startTimeNetSeconds,
                startTimeGross = startTimeGross,
                startTimeGrossSeconds = startTimeGrossSeconds,
                estimatedFinishTime = estimatedFinishTime,
                estimatedKm = estimatedKm,
                estimatedValidUntilKm = estimatedValidUntilKm,
                estimatedMetersH = estimatedMetersH,
                estimatedPosDateTimeLastChange = estimatedPosDateTimeLastChange,
                estimatedPosSource = estimatedPosSource,
                totalKmPerHour = totalKmPerHour,
                additionalFields = additionalFields,
                idTrack = idTrack,
                idPerson = idPerson,
                rounds = rounds,
                displayName = displayName,
                displayNameShort = displayNameShort,
                startGroup = startGroup,
                team = team,
                startDateTime = startDateTime,
                raceScheduledStartDateTime = raceScheduledStartDateTime,
                raceScheduledEndDateTime = raceScheduledEndDateTime
        )
    }
}
