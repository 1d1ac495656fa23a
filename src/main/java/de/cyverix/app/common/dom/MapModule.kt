/*
 * A singleton module whose TYPE constant holds the string for map modules.
 */
package de.cyverix.app.common.dom

object MapModule: MeetingModule() {
    const val TYPE = "map"
}
