/*
 * Keeps the last player notification in a mutable field and picks the PendingIntent flags by API
 * level.
 */
package notification

import android.app.Notification
import android.app.PendingIntent
import android.os.Build

/**
 * Holds the player's last posted notification for the foreground service (one Koin single).
 */
class NotificationHolder {
    var notification: Notification? = null

    companion object {
        /**
         * FLAG_IMMUTABLE exists only from VERSION_CODES.M on, so older devices get
         * FLAG_UPDATE_CURRENT alone.
         */
        fun pendingIntentFlags(): Int =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else PendingIntent.FLAG_UPDATE_CURRENT
    }
}
