/*
 * Extension functions that read a URL string through android.net.Uri and forward media-type tests
 * to ShareUtils, so they accept paths, extensions and mime types alike.
 */
package utils

import android.net.Uri

/** The host of a URL, or null when it has none. */
fun String.host(): String? = Uri.parse(this).host

/** The domain of a URL or of a bare host, without "www.": "https://www.vimeo.com/1" gives "vimeo.com". */
fun String.getDomainName(): String = (host() ?: this).removePrefix("www.")

fun String.isVideo() = ShareUtils.isVideo(this)

fun String.isAudio() = ShareUtils.isAudio(this)
