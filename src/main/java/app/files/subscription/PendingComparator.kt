/*
 * Sorts pending downloads by ascending createdAt with compareValues, which ranks null lowest.
 */
package app.files.subscription

import download.db.DownloadEntity

internal object PendingComparator : Comparator<DownloadEntity> {

    override fun compare(a: DownloadEntity, b: DownloadEntity) = compareValues(a.createdAt, b.createdAt)
}
