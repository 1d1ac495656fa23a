/*
 * Holds one overlay category as Gson reads it from JSON. Every property is nullable and defaults
 * to null, so a missing key leaves that property null rather than failing the parse.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayCategory (

    @Expose
    @SerializedName("id")
    val id: String? = null,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("description")
    val description: String? = null,

    @Expose
    @SerializedName("icons")
    val icons: List<Icon>? = null,

    @Expose
    @SerializedName("options")
    val options: OverlayCategoryOptions? = null

) : Serializable
