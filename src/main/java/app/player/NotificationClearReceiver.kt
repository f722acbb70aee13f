/*
 * Broadcast receiver that acts only when the intent carries the boolean extra
 * notification_action_clear set to true; a null intent or a missing or false extra is ignored. On
 * Android O and newer it closes the presenter and tells the view to close the player. On older
 * versions it takes the branch described below.
 */
package app.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import net.galvivik.helper.feature.player.MediaPlayerPresenter

class NotificationClearReceiver(private val presenter: MediaPlayerPresenter):BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            if (it.getBooleanExtra("notification_action_clear", false)) {
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        presenter.close()
                        presenter.viewState.closePlayer()
                    }
                    else -> {
                        // Below O the shared player is stopped (not released: later sessions reuse
                        // it) and the notification is detached from it.
                        presenter.player.stop()
                        // The safe call skips the detach when the presenter has no media
                        // notification.
                        presenter.mediaNotification?.setPlayer(null)
                    }
                }
            }
        }
    }

    override fun peekService(myContext: Context?, service: Intent?): IBinder {
        return super.peekService(myContext, service)
    }

}
