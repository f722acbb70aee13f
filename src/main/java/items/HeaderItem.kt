package items

/** The title row above the downloads or the files of a media tab. */
data class HeaderItem(val titleResId: Int)
