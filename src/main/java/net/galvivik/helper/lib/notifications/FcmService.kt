/*
 * Receives Firebase Cloud Messaging pushes and turns them into news notifications. The push_id
 * data field picks the target: 0 opens the app's splash intent, passing on the message data, and 1
 * opens the url field through ACTION_VIEW. Any other or missing value shows nothing. Both cases
 * share showNewsNotification, which wraps the intent in a PendingIntent and publishes it under id
 * 2.
 */
package net.galvivik.helper.lib.notifications

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.example.savefromNew.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import notifier.Notifier
import org.koin.android.ext.android.inject

class FcmService : FirebaseMessagingService() {

    /**
     * inject returns a Lazy, so the Notifier is resolved only when the first message arrives, not
     * when the service is created.
     */
    private val lazyNotifier = inject<Notifier>()

    override fun onNewToken(token: String) { }

    override fun onMessageReceived(message: RemoteMessage) {
        val notifier by lazyNotifier
        val pushId = message.data["push_id"]
        val title = message.notification?.title.orEmpty()

        when (pushId) {
            "0" -> {
                val text = message.notification?.body.orEmpty()
                val intent = notifier.intentFactory.splashIntent(message.data)
                showNewsNotification(notifier, title, text, intent)
            }
            "1" -> {
                val text = message.notification?.body.orEmpty()
                // A missing url becomes an empty string, so Uri.parse gets an empty string rather
                // than null.
                val url = message.data["url"].orEmpty()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                showNewsNotification(notifier, title, text, intent)
            }
        }
    }

    // Posts an auto-cancelling, high-priority notification on the news channel that opens the given intent
    private fun showNewsNotification(notifier: Notifier, title: String, text: String, intent: Intent) {
        val context = notifier.context
        val pendingIntent = PendingIntent.getActivity(context, 1, intent, Notifier.pendingIntentFlags())
        val notification = NotificationCompat.Builder(context, "channel_id_news")
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Every news push uses id 2, distinct from the id 1 used by the reminder notification.
        notifier.notificationPublisher.publish(notification, 2)
    }
}
