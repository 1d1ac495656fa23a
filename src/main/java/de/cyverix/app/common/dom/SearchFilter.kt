package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One group of search filter buttons of the favorites module.
 */
data class SearchFilter(
        @Expose @SerializedName("items") val items: List<SearchFilterItem>? = null) : Serializable
