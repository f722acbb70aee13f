/*
 * Handles an alarm broadcast by posting a reminder notification that opens the main intent, with
 * its text picked at random from three string resources. It fetches the Notifier from Koin on each
 * broadcast and publishes on the reminder channel under id 1, separate from the id 2 used by
 * FcmService.
 */
package net.galvivik.helper.lib.notifications

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.example.savefromNew.R
import notifier.Notifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RemindAlarmReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context, intent: Intent) {
        val notifier = get<Notifier>()
        val texts = listOf(
            notifier.context.getString(R.string.notifications_download_and_watch),
            notifier.context.getString(R.string.notifications_interesting_videos),
            notifier.context.getString(R.string.notifications_listen_and_watch),
        )
        val pendingIntent = PendingIntent.getActivity(
            notifier.context,
            1,
            notifier.intentFactory.mainIntent(),
            Notifier.pendingIntentFlags()
        )
        val notification = NotificationCompat.Builder(notifier.context, "channel_id_remind")
            .setContentText(texts.random())
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        notifier.notificationPublisher.publish(notification, 1)
    }
}
