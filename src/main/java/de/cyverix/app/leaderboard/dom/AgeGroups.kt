/*
 * Holds the event definition read from the JSON key "event"; a missing key leaves it null.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import de.cyverix.app.common.dom.EventDefinition
import java.io.Serializable

data class AgeGroups(

	@field:Expose
	@field:SerializedName("event")
	val eventDefinition: EventDefinition? = null
) : Serializable
