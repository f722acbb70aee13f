/*
 * Describes one download row for the list adapter, carrying resource values for its colours and
 * icon.
 */
package items

/**
 * A download row of a media tab in the list layout: its title, status text, progress and the
 * action icon of its status.
 */
data class LinearItem(
    val title: String,
    val subtitle: String,
    val subtitleProgress: Progress,
    val subtitleColor: Int,
    val subtitleBackgroundColor: Int,
    val actionIcon: Int
) {
    /**
     * Progress is a closed set: Error, None, or Value with a percent. A when over it therefore
     * needs no else branch.
     */
    sealed class Progress {
        object Error : Progress()
        object None : Progress()
        data class Value(val percent: Int) : Progress()
    }
}
