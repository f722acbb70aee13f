/*
 * Being sealed, a when over the result must handle Success, Empty and Error, and Empty is one
 * shared object compared by identity.
 */
package model

import hi.DownloadOptions

/**
 * The result of looking up a link: its download options ([isServer] when the parse service
 * found them), nothing for other hosts, or an error type.
 */
sealed class MediaInfoResult {
    data class Success(val links: List<DownloadOptions>, val isServer: Boolean = false) : MediaInfoResult()

    object Empty : MediaInfoResult()

    data class Error(val errorType: String = "") : MediaInfoResult()
}
