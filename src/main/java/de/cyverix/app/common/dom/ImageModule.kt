/*
 * Declares the image meeting module as a single shared instance with no fields.
 */
package de.cyverix.app.common.dom

object ImageModule : MeetingModule() {

   const val TYPE = "image"

}
