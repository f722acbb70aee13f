/*
 * Integer click codes for the image grid cells and list rows. The list constants alias the grid
 * constants, so both layouts report the same numbers, 1 to 3.
 */
package app.diff

/** The click codes of the image grid cells: menu icon, tap and long press. */
object GridClickCodes {
    const val ACTION = 1
    const val ITEM = 2
    const val LONG_ITEM = 3
}

/** The click codes of the image list rows, the same as the grid's. */
object LinearClickCodes {
    const val ACTION = GridClickCodes.ACTION
    const val ITEM = GridClickCodes.ITEM
    const val LONG_ITEM = GridClickCodes.LONG_ITEM
}
