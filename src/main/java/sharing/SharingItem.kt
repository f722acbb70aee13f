package sharing

/** One file offered for sharing: its name, path, size in bytes and MIME type. */
data class SharingItem(val size: Long, val name: String, val path: String, val mimeType: String)
