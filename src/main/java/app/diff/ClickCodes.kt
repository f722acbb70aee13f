package app.diff

/** The click codes of the image grid cells: menu icon, tap and long press. */
object GridClickListener {
    const val ACTION = 1
    const val ITEM = 2
    const val LONG_ITEM = 3
}

/** The click codes of the image list rows, the same as the grid's. */
object LinearClickListener {
    const val ACTION = GridClickListener.ACTION
    const val ITEM = GridClickListener.ITEM
    const val LONG_ITEM = GridClickListener.LONG_ITEM
}
