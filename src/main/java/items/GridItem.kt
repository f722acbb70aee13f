package items

/** A download row of a media tab in the grid layout; the fields are those of [LinearItem]. */
data class GridItem(
    val title: String,
    val subtitle: String,
    val subtitleProgress: LinearItem.Progress,
    val subtitleColor: Int,
    val subtitleBackgroundColor: Int,
    val actionIcon: Int
)
