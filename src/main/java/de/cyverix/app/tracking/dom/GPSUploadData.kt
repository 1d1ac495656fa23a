/*
 * Holds one GPS upload as a Gson-mapped object, pairing person, device, app and meeting details
 * with the recorded geoData list; every property defaults to null, so callers set only the keys
 * they have.
 */
package de.cyverix.app.tracking.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The annotations use the field target because Gson reads backing fields, and Expose keeps each
 * property included when Gson is limited to annotated fields; only geoData and sharingHash are
 * var, so those two alone can be replaced on an existing instance instead of through copy.
 */
data class GPSUploadData constructor(
    @field:Expose
    @field:SerializedName("idPerson")
    val idPerson: String? = null,
    @field:Expose
    @field:SerializedName("deviceInfoDeviceModel")
    val deviceInfoDeviceModel: String? = null,

    @field:Expose
    @field:SerializedName("dateTime")
    val dateTime: String? = null,

    @field:Expose
    @field:SerializedName("language")
    val language: String? = null,

    @field:Expose
    @field:SerializedName("appName")
    val appName: String? = null,

    @field:Expose
    @field:SerializedName("appVersion")
    val appVersion: String? = null,

    @field:Expose
    @field:SerializedName("geoData")
    var geoData: List<GPSRecord>? = null,

    @field:Expose
    @field:SerializedName("deviceInfoSystemName")
    val deviceInfoSystemName: String? = null,

    @field:Expose
    @field:SerializedName("deviceInfoSystemVersion")
    val deviceInfoSystemVersion: String? = null,

    @field:Expose
    @field:SerializedName("deviceInfoName")
    val deviceInfoName: String? = null,

    @field:Expose
    @field:SerializedName("countryCode")
    val countryCode: String? = null,

    @field:Expose
    @field:SerializedName("idMeeting")
    val idMeeting: String? = null,

    @field:Expose
    @field:SerializedName("idParticipant")
    val idParticipant: String? = null,

    @field:Expose
    @field:SerializedName("sharingHash")
    var sharingHash: String? = null,

    @field:Expose
    @field:SerializedName("fileStartTime")
    val fileStartTime: String? = null,

    @field:Expose
    @field:SerializedName("fileMarker")
    val fileMarker: String? = null
) :
    Serializable
