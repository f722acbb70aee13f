/*
 * Bundles the context, the IntentRouter and one NotificationPublisher for the senders. When built
 * on O or later, it also registers two high-importance channels.
 */
package notifier

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import com.example.savefromNew.R
import router.IntentRouter

/**
 * What the notification senders share: the context, the intents to open and the publisher.
 * Creates the news and reminder channels that they post to.
 */
class Notifier(val context: Context, val intentFactory: IntentRouter) {
    /**
     * Built once per Notifier, from the same context.
     */
    val notificationPublisher = NotificationPublisher(context)

    init {
        // Channels exist only from VERSION_CODES.O on; older systems post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)!!
            // Creating a channel whose id already exists does not add a second one, so building
            // Notifier again keeps the same two channels.
            manager.createNotificationChannel(
                NotificationChannel("channel_id_news", context.getString(R.string.notifications_channel_news), NotificationManager.IMPORTANCE_HIGH)
            )
            manager.createNotificationChannel(
                NotificationChannel("channel_id_remind", context.getString(R.string.notifications_channel_remind), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    class NotificationPublisher(private val context: Context) {
        fun publish(notification: Notification, id: Int) {
            // Posting with an id that is already in use replaces that notification.
            context.getSystemService(NotificationManager::class.java)!!.notify(id, notification)
        }
    }

    companion object {
        /**
         * UPDATE_CURRENT replaces the extras of a matching PendingIntent, and IMMUTABLE stops
         * others from changing it.
         */
        fun pendingIntentFlags(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    }
}
