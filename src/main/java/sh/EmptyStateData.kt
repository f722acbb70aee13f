package sh

/** The empty state of a file list: shown when [isEmpty], with a title and a description. */
data class EmptyStateData(val isEmpty: Boolean, val emptyTitleId: Int, val emptyDescriptionId: Int)
