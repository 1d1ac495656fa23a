/*
 * Describes one split of an event as parsed from JSON, with every field nullable and defaulting to
 * null.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventSplitConfig(

		@field:Expose
		@field:SerializedName("key")
		val key: String? = null,

		@field:Expose
		@field:SerializedName("name")
		val name: String? = null,

		@field:Expose
		@field:SerializedName("km")
		val km: Double? = null,

		@field:Expose
		@field:SerializedName("hasData")
		val hasData: Boolean? = null

) : Serializable {
		fun hasDataSafe(): Boolean {
				// Treats a null or false hasData as no data, so callers get a plain Boolean.
				return hasData != null && hasData == true
		}
}
