package items

/** A video row in the list layout; the icon and colours are resource ids. */
data class LinearVideoItem(
    val name: String,
    val path: String,
    val duration: String,
    val size: String,
    val overflowIcon: Int,
    val overflowIconTint: Int,
    val overflowViewBg: Int,
    val isSelected: Boolean
)

/** A video cell in the grid layout, with the colour of its description card. */
data class GridVideoItem(
    val name: String,
    val path: String,
    val duration: String,
    val size: String,
    val overflowIcon: Int,
    val overflowIconTint: Int,
    val overflowViewBg: Int,
    val descriptionCardBg: Int,
    val isSelected: Boolean
)
