/*
 * Maps one filter entry from JSON, with a scrollable flag that defaults to true, and classifies
 * its style as either menu or bar.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Filter(

   @SerializedName("name") @Expose
   val name: String? = null,

   @SerializedName("type") @Expose
   val type: String? = null,

   @SerializedName("style") @Expose
   val style: String? = null,

   @SerializedName("scrollable") @Expose
   val scrollable: Boolean = true,

   @SerializedName("items") @Expose
   val items: List<String>? = null

) : Serializable {

   /**
    * Any style other than menu counts as bar, so a null style or an unknown value such as "grid"
    * returns true.
    */
   fun hasBarStyle(): Boolean {
      return !hasMenuStyle()
   }

   fun hasMenuStyle(): Boolean {
      return STYLE_MENU == style
   }

   companion object {

      const val TYPE_EVENT = "eventkey"
      const val TYPE_SPLIT = "split"
      const val TYPE_SEX = "sex"
      const val TYPE_AGE_GROUP = "ageGroup"

      const val STYLE_BAR = "bar"
      const val STYLE_MENU = "menu"
   }
}
