/*
 * Describes one map overlay parsed by Gson: short and full titles, plain and HTML descriptions,
 * contact details, a location and its icons. Every field defaults to null, so absent JSON keys
 * stay null. Java serialization of an overlay also writes its location and icons, so
 * OverlayLocation must be serializable too.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Overlay(

		@field:Expose
		@field:SerializedName("title")
		val title: String? = null,

		@field:Expose
		@field:SerializedName("titleShort")
		val titleShort: String? = null,

		@field:Expose
		@field:SerializedName("description")
		val description: String? = null,

		@field:Expose
		@field:SerializedName("descriptionHtml")
		val descriptionHtml: String? = null,

		@field:Expose
		@field:SerializedName("contactUrl")
		val contactUrl: String? = null,

		@field:Expose
		@field:SerializedName("contactPhone")
		val contactPhone: String? = null,

		@field:Expose
		@field:SerializedName("location")
		val location: OverlayLocation? = null,

		@field:Expose
		@field:SerializedName("icons")
		val icons: List<Icon?>? = null

) : Serializable
