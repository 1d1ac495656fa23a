/*
 * Holds one flat record tying a participant and person to a meeting, race and event, plus
 * personal, address and contact details, for Gson to read from and write to JSON. Because it
 * implements Serializable, the whole record can also go through Java object serialization.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecordLocator(
        @Expose
        @SerializedName("recordLocator")
        val recordLocator: String? = null,
        @Expose
        @SerializedName("idParticipant")
        val idParticipant: String? = null,
        @Expose
        @SerializedName("idPerson")
        val idPerson: String? = null,
        @Expose
        @SerializedName("idMeeting")
        val idMeeting: String? = null,
        @Expose
        @SerializedName("meetingTitle")
        val meetingTitle: String? = null,
        @Expose
        @SerializedName("meetingDate")
        val meetingDate: String? = null,
        @Expose
        @SerializedName("idRace")
        val idRace: String? = null,
        @Expose
        @SerializedName("raceTitle")
        val raceTitle: String? = null,
        @Expose
        @SerializedName("idEvent")
        val idEvent: String? = null,
        @Expose
        @SerializedName("eventKey")
        val eventKey: String? = null,
        @Expose
        @SerializedName("firstname")
        val firstname: String? = null,
        @Expose
        @SerializedName("lastname")
        val lastname: String? = null,
        @Expose
        @SerializedName("birthYear")
        val birthYear: Int? = null,
        @Expose
        @SerializedName("ageGroup")
        val ageGroup: String? = null,
        @Expose
        @SerializedName("addressStreetName")
        val addressStreetName: String? = null,
        @Expose
        @SerializedName("addressPostcode")
        val addressPostcode: String? = null,
        @Expose
        @SerializedName("addressCity")
        val addressCity: String? = null,
        @Expose
        @SerializedName("addressState")
        val addressState: String? = null,
        @Expose
        @SerializedName("addressCountry")
        val addressCountry: String? = null,
        @Expose
        @SerializedName("nationality")
        val nationality: String? = null,
        @Expose
        @SerializedName("sex")
        val sex: String? = null,
        @Expose
        @SerializedName("active")
        val active: String? = null,
        @Expose
        @SerializedName("comEmail")
        val comEmail: String? = null,
        @Expose
        @SerializedName("comPhonePrivate")
        val comPhonePrivate: String? = null,
        @Expose
        @SerializedName("relay")
        val relay: Boolean? = null
) : Serializable
