/*
 * A serializable holder, read by Gson, for a meeting's optional event logo string, null by
 * default.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MeetingContent(
    @Expose
    @SerializedName("eventLogo")
    val eventLogo: String?=null
) : Serializable
