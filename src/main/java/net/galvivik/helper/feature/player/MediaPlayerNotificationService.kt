/*
 * A started, unbound service that puts itself in the foreground on API 26+ using the notification
 * held by NotificationHolder. When the app's task is removed, it broadcasts a clear action and
 * then leaves the foreground (API 26+) or stops itself.
 */
package net.galvivik.helper.feature.player

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import notification.NotificationHolder
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class MediaPlayerNotificationService : Service(), KoinComponent {

    private val notificationHolder: NotificationHolder by inject()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = notificationHolder.notification
            // Without a notification, the service keeps running as a plain started service.
            if (notification != null) {
                startForeground(20220121, notification)
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, and this code never reads it.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        sendBroadcast(
            Intent("media_player_notification_broadcast_action")
                .putExtra("notification_action_clear", true)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(true) also removes the notification, but the service keeps running on
            // these releases.
            stopForeground(true)
        } else {
            stopSelf()
        }
    }
}
