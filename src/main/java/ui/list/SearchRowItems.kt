package ui.list

/** A search result in the list layout. */
data class ListItemData(val name: String, val path: String, val extension: String, val modified: Long, val size: Long = 0L)

/** A search result in the grid layout. */
data class GridItemData(val name: String, val path: String, val extension: String, val modified: Long, val size: Long = 0L)
