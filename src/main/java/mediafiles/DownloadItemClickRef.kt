package mediafiles

/** The row click callback of the media tabs, under the name the row adapters import. */
typealias DownloadItemClickRef = MediaFilesFragment.DownloadItemClickRef
