/*
 * isSelection treats every mode except DISABLED, CONVERT included, as a selecting mode.
 */
package net.galvivik.helper.files.common

/** How taps on a media tab's files act: open them, or pick them for share, delete or convert. */
enum class FileSelectionMode {
    DISABLED, MULTISELECTION, ENABLED, CONVERT;

    fun isSelection() = this != DISABLED
}
