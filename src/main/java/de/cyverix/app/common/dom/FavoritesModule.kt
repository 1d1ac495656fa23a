/*
 * Describes the favorites meeting module read from JSON as lists of Filter and SearchFilter
 * entries plus a style string, together with Int color index constants. The style field falls back
 * to STYLE_DISPLAY_FILTER when no value is given to the constructor. The companion also holds the
 * style values that style can be compared with.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FavoritesModule(

   @SerializedName("filters") @Expose
   val filters: List<Filter>? = null,

   @SerializedName("searchfilters") @Expose
   val searchFilters: List<SearchFilter>? = null,

   @SerializedName("style") @Expose
   val style: String = STYLE_DISPLAY_FILTER

) : MeetingModule() {

   companion object {
      /**
       * Type string for this module, distinct from ImageModule's "image".
       */
      const val TYPE = "favorites"

      const val STYLE_DISPLAY_FILTER = "displayfilter" // default
      const val STYLE_SEARCHBAR = "searchbar"

      /**
       * The color indexes form one run from 0 to 30 with no repeats: the event detail tile takes 0
       * to 2, and the other colors start here at 3.
       */
      const val COLOR_MAIN_BACKGROUND = 3

      const val COLOR_MAIN_ITEM_BACKGROUND = 4
      const val COLOR_MAIN_ITEM_FONT_PRIMARY = 5
      const val COLOR_MAIN_ITEM_FONT_SECONDARY = 6

      const val COLOR_MAIN_FILTER_BACKGROUND = 7
      const val COLOR_MAIN_FILTER_ALL_BACKGROUND_ACTIVE = 8
      const val COLOR_MAIN_FILTER_ALL_BORDER_ACTIVE = 9
      const val COLOR_MAIN_FILTER_ALL_TEXT_ACTIVE = 10
      const val COLOR_MAIN_FILTER_ALL_BACKGROUND_INACTIVE = 11
      const val COLOR_MAIN_FILTER_ALL_BORDER_INACTIVE = 12
      const val COLOR_MAIN_FILTER_ALL_TEXT_INACTIVE = 13

      const val COLOR_BOTTOM_BAR_BACKGROUND = 14
      const val COLOR_BOTTOM_BAR_TEXT = 15
      const val COLOR_SEARCHFIELD_TEXT = 16
      const val COLOR_NAVIGATION_BAR_SHADOW = 17
      const val COLOR_NAVIGATION_BAR_BACKGROUND = 18
      const val COLOR_OF_NAVIGATION_ITEMS = 19
      const val COLOR_TITLE_FONT_COLOR = 20

      const val COLOR_SEARCHFIELD_BACKGROUND_INACTIVE = 21
      const val COLOR_SEARCHFIELD_BACKGROUND_ACTIVE = 22
      const val COLOR_SEARCHFIELD_PLACEHOLDER_TEXT = 23
      const val COLOR_SEARCH_CANCEL_BUTTON_TEXT = 24

      const val COLOR_FILTER_BUTTON_BACKGROUND_ACTIVE = 25
      const val COLOR_FILTER_BUTTON_BORDER_ACTIVE = 26
      const val COLOR_FILTER_BUTTON_TEXT_ACTIVE = 27
      const val COLOR_FILTER_BUTTON_BACKGROUND_INACTIVE = 28
      const val COLOR_FILTER_BUTTON_BORDER_INACTIVE = 29
      const val COLOR_FILTER_BUTTON_TEXT_INACTIVE = 30

      /**
       * The event detail tile colors take the lowest indexes, 0 to 2, which sit below
       * COLOR_MAIN_BACKGROUND.
       */
      const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
      const val COLOR_EVENTDETAIL_TILE_FONT = 1
      const val COLOR_EVENTDETAIL_TILE_SHADOW = 2

   }
}
