/*
 * Gson-annotated, serializable data holder for one age group, whose ids and labels are all
 * nullable strings set from JSON or from a four-argument constructor.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Since every property defaults to null, Kotlin also generates a no-argument constructor, and any
 * field absent from the JSON stays null.
 */
data class AgeGroup(@Expose
                    @SerializedName("idAgeGroup")
                    val idAgeGroup: String? = null,
                    @Expose
                    @SerializedName("idEvent")
                    val idEvent: String? = null,
                    @Expose
                    @SerializedName("eventKey")
                    var eventKey: String? = null,
                    @Expose
                    @SerializedName("idRace")
                    val idRace: String? = null,
                    @Expose
                    @SerializedName("idMeeting")
                    val idMeeting: String? = null,
                    @Expose
                    @SerializedName("name")
                    var name: String? = null,
                    @Expose
                    @SerializedName("sex")
                    var sex: String? = null,
                    @Expose
                    @SerializedName("key")
                    var key: String? = null
) : Serializable {


    /**
     * Delegates to the all-defaults primary constructor and then fills only the four var fields,
     * leaving all ids null; note that sex comes before name here, unlike the property order.
     */
    constructor(eventKey: String?, sex: String?, name: String?, key: String?) : this() {
        this.eventKey = eventKey
        this.name = name
        this.sex = sex
        this.key = key
    }
}
