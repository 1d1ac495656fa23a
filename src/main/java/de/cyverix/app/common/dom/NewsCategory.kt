package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * dom class for News Categories
 */
data class NewsCategory(
    @Expose @SerializedName("url") var url: String,
    @Expose @SerializedName("showHeader") var showHeader : Boolean?
) : Serializable
