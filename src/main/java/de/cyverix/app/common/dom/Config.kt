/*
 * Holds the parsed global settings plus a reload deadline in epoch milliseconds.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Config(

    @Expose
    @SerializedName("global")
    var global: Global? = null,

    @Transient
    var nextReloadTime: Long = 0

) : Serializable {

    /**
     * With the default of 0 this is true at once, until a later deadline is set.
     */
    fun needReload() = System.currentTimeMillis() >= nextReloadTime
}
