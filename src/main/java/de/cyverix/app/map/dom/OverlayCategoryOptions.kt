/*
 * Holds a category's optional flags and sort index from JSON. A null value means the key was
 * absent or null, so callers must choose their own fallback.
 */
package de.cyverix.app.map.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OverlayCategoryOptions (

    @Expose
    @SerializedName("defaultActive")
    val defaultActive: Boolean? = null,

    @Expose
    @SerializedName("fixed")
    val fixed: Boolean? = null,

    @Expose
    @SerializedName("sortIndex")
    val sortIndex: Int? = null

) : Serializable
