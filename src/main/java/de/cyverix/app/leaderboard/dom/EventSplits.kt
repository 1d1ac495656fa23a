/*
 * Wraps the list of split configurations found under the JSON key "splitConfigs"; the list may be
 * null.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventSplits(

		@field:Expose
		@field:SerializedName("splitConfigs")
		val splitConfigs: List<EventSplitConfig>? = null
) : Serializable
