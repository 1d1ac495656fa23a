package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the global app config.
 */
data class GlobalConfig(

   @SerializedName("compatibility") @Expose
   val compatibility: Compatibility? = null

) : Config()
