/*
 * Its one entry carries an int to be OR-ed into PendingIntent flags; on older releases it
 * contributes 0.
 */
package ri

import android.app.PendingIntent
import android.os.Build

/**
 * Flags for the app's PendingIntents; FLAG_IMMUTABLE exists from Android 6.0.
 */
enum class PendingIntentFlags(val flags: Int) {
    Immutable(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0),
}
