package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Class for transfer description of a meeting
 */
data class MeetingWrapper(
    @Expose
    @SerializedName("meeting")
    val meeting: Meeting?=null
) : Serializable
