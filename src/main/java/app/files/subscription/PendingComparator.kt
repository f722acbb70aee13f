package app.files.subscription

import download.db.DownloadEntity

internal object PendingComparator : Comparator<DownloadEntity> {

    /**
     * Ascending id (the table's creation order) puts the oldest pending download first.
     */
    override fun compare(a: DownloadEntity, b: DownloadEntity) = compareValues(a.id, b.id)
}
