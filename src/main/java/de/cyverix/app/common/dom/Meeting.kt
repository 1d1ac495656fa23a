/*
 * Holds one meeting as read by Gson. Every field is nullable and defaults to null, so a JSON
 * object that lacks some keys leaves those fields null. Timing comes in two forms: a numeric start
 * with a UTC offset, and explicit start and end dates.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * Class for transfer description of a meeting
 */
data class Meeting(
    @Expose
    @SerializedName("idMeeting")
    val idMeeting: String?=null,
    @Expose
    @SerializedName("titleText")
    val titleText: String?=null,
    @Expose
    @SerializedName("start")
    val start: Long?=null,
    @Expose
    @SerializedName("utcOffset")
    val utcOffset: Double?=null,
    @Expose
    @SerializedName("dateStart")
    val dateStart: Date?=null,
    @Expose
    @SerializedName("dateEnd")
    val dateEnd: Date?=null,
    @Expose
    @SerializedName("addressCity")
    val addressCity: String?=null,
    @Expose
    @SerializedName("addressState")
    val addressState: String?=null,
    @Expose
    @SerializedName("addressCountry")
    val addressCountry: String?=null,
    @Expose
    @SerializedName("descriptionText")
    val descriptionText: String?=null
) : Serializable {
    /**
     * Builds a meeting from dates, address and text only. It passes null for start and utcOffset,
     * so only dateStart and dateEnd carry timing for meetings built this way.
     */
    constructor(meetingId: String, titleText: String, dateStart: Date, dateEnd: Date, addressCity: String, addressState: String, addressCountry: String, descriptionText: String) : this(meetingId, titleText, null, null, dateStart, dateEnd, addressCity, addressState, addressCountry, descriptionText)
}
