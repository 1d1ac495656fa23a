/*
 * Singleton text meeting module that holds no data, only constants.
 */
package de.cyverix.app.common.dom

object TextModule : MeetingModule() {

    const val TYPE = "text"
    const val COLOR_EVENTDETAIL_TILE_BACKGROUND = 0
    const val COLOR_EVENTDETAIL_TILE_FONT = 1
    const val COLOR_EVENTDETAIL_TILE_SHADOW = 2

}
