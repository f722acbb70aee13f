package model

import hi.DownloadOptions

/**
 * The result of looking up a link: its download options ([isServer] when the parse service
 * found them), nothing for other hosts, or an error type.
 */
sealed class InstagramMediaResult {
    data class Success(val links: List<DownloadOptions>, val isServer: Boolean = false) : InstagramMediaResult()

    object Empty : InstagramMediaResult()

    data class Error(val errorType: String = "") : InstagramMediaResult()
}
