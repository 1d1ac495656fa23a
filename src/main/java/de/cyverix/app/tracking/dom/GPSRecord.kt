/*
 * Holds one location sample with accuracy, network, battery and activity details, mapped by Gson
 * to the JSON names given and also Serializable. Every field defaults to null, so any subset can
 * be filled. Only idPerson, idMeeting and idParticipant are var, so they can be assigned after
 * construction; the rest stay fixed.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GPSRecord(
    @SerializedName("idPerson") @Expose var idPerson: String? = null,
    @SerializedName("hAccuracy") @Expose val hAccuracy: Int? = null,
    @SerializedName("connectionType") @Expose val connectionType: String? = null,
    @SerializedName("deviceBatteryLevel") @Expose val deviceBatteryLevel: Int? = null,
    @SerializedName("timestamp") @Expose val timestamp: String? = null,
    @SerializedName("lat") @Expose val lat: String? = null,
    @SerializedName("altitude") @Expose val altitude: String? = null,
    @SerializedName("lng") @Expose val lng: String? = null,
    @SerializedName("carrierName") @Expose val carrierName: String? = null,
    @SerializedName("vAccuracy") @Expose val vAccuracy: Int? = null,
    @SerializedName("idMeeting") @Expose var idMeeting: String? = null,
    @SerializedName("idParticipant") @Expose var idParticipant: String? = null,
    @SerializedName("activityType") @Expose val activityType: Int? = null,
    @SerializedName("activityConfidence") @Expose val activityConfidence: Int? = null

) : Serializable {

    /**
     * Prints only the timestamp, coordinates and activity fields, leaving identifiers, accuracy
     * and device details out of the text.
     */
    override fun toString(): String {
        return "GPSRecord {timestamp='$timestamp', lat='$lat', lng='$lng', activityType='$activityType', activityConfidence='$activityConfidence'}"
    }
}
