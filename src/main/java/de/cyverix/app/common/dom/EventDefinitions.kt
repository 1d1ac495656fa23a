/*
 * Holds the JSON "events" array as a list of EventDefinition entries, or null when it is absent.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EventDefinitions(
   @SerializedName("events") @Expose
   val events: List<EventDefinition>? = null
) : Serializable
