package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * dom class for meetings
 */
data class Meetings(
    @Expose @SerializedName("meetings") val meetings : List<Meeting>? = null,
    @Transient val nextReloadTime : Long = 0
    ) : Serializable {

    /**
     * returns true if meetings list should be reloaded
     */
    fun needReload() : Boolean {
        // nextReloadTime is transient and not exposed, so an instance read from JSON or
        // deserialized holds 0 and always reports that a reload is due.
        return System.currentTimeMillis() >= nextReloadTime
    }

    /**
     * returns a meeting by a given id
     */
    fun getMeetingById(meetingId : String) : Meeting? {
        meetings?.let { meetings ->
            for (iterator in meetings) {
                // The first meeting with a matching id wins. A null list or no match gives null.
                if (iterator.idMeeting == meetingId)
                    return iterator
            }
        }

        return null
    }

}
