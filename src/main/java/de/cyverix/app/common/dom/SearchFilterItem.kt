package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A search filter button: key is sent with the search ("_persons" for persons), name is an i18n key.
 */
data class SearchFilterItem(
        @Expose @SerializedName("key") val key: String? = null,
        @Expose @SerializedName("name") val name: String? = null) : Serializable
