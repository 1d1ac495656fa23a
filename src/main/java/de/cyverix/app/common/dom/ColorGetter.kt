package de.cyverix.app.common.dom

/**
 * A config part with a list of colors; colorIndex is a position in that list.
 */
interface ColorGetter {

    fun getColor(colorIndex: Int, defaultValue: Int): Int
}
