/*
 * Carries the leaders list and a separate countLeaders value from JSON; the list, its entries and
 * the count may all be null.
 */
package de.cyverix.app.leaderboard.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Leaders(

	@field:Expose
	@field:SerializedName("leaders")
	val leaders: List<Leader?>? = null,

	@field:Expose
	@field:SerializedName("countLeaders")
	val countLeaders: Int? = null
) : Serializable
