/*
 * Durations drop leftover milliseconds through integer division, and minutes and seconds are
 * padded to two digits.
 */
package utils

import java.util.Locale

/** A duration in milliseconds as the rows show it: "m:ss", or "h:mm:ss" from one hour on. */
fun Long.formatDuration(): String {
    val seconds = this / 1000
    val hours = seconds / 3600
    // 3,725,000 ms is 3725 s, so hours is 1 and gives "1:02:05"; 65,000 ms gives "1:05".
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
    } else {
        String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
    }
}

/** A size in bytes, as ActivityUtils.formatSize writes it. */
fun Long.formatFileSize(): String = ActivityUtils.formatSize(this)
