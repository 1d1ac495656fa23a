/*
 * Pairs an icon key with its image URL from JSON; the companion names known key values such as
 * marker and settings, though any string parses.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Icon(

		@field:Expose
		@field:SerializedName("key")
		val key: String? = null,

		@field:Expose
		@field:SerializedName("url")
		val url: String? = null

) : Serializable {
		companion object {
				const val KEY_MARKER = "marker"

				const val KEY_SETTINGS = "settings"

				const val KEY_SETTINGS_ACTIVE = "settings_active"
		}
}
