/*
 * Serializable pair of a version code and url; either field falls back to its default when absent.
 */
package net.galvivik.helper.lib.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateData(
    val versionCode: Long = -1,
    val url: String = "",
)
