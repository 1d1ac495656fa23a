/*
 * Wraps the overlay categories list from JSON; both the list and each entry may be null.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MapOverlayCategories(

		@field:Expose
		@field:SerializedName("overlayCategories")
		val overlayCategories: List<OverlayCategory?>? = null
) : Serializable
