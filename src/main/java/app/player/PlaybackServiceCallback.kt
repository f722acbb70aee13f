/*
 * Ties the playback service to the player notification: posting a notification starts the service
 * with the stored intent, and cancelling one stops it. On O and newer the posted notification is
 * also kept in the presenter's notification settings.
 */
package app.player

import android.app.Notification
import android.content.Intent
import android.os.Build
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import net.galvivik.helper.feature.player.MediaPlayerPresenter

class PlaybackServiceCallback(private val presenter: MediaPlayerPresenter,private val intent: Intent):PlayerNotificationManager.NotificationListener{
    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
        when (notificationId) {
            // Only id 20220121 dismissed by the user stops playback; other ids or a cancel not
            // made by the user only stop the service.
            20220121 -> if (dismissedByUser) presenter.player.stop()
        }
        presenter.context.stopService(intent)
    }

    override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presenter.notificationSettings.notification = notification
        }
        presenter.context.startService(intent)
    }
}
