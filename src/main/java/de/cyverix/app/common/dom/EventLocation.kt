/*
 * Maps the JSON keys enabled, default and colors into a serializable location setting whose colors
 * list is read by index through getColor.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import de.cyverix.app.common.AppUtils

import java.io.Serializable

data class EventLocation(

   @SerializedName("enabled") @Expose
   val enabled: Boolean? = null,

   @SerializedName("default") @Expose
   val default: Boolean? = null,

   @SerializedName("colors") @Expose
   val colors: List<String>? = null

): Serializable, ColorGetter {

   /**
    * Passes the colors list, which may be null, together with the index and fallback to
    * AppUtils.extractColor.
    */
   override fun getColor(colorIndex: Int, defaultValue: Int): Int {
      return AppUtils.extractColor(colors, colorIndex, defaultValue)
   }

   companion object Color {
      const val COLOR_OVERLAY = 0
      const val COLOR_TRACK = 1
   }
}
