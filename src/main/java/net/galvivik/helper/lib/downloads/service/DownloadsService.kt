/*
 * Runs downloads as a started service. Intent extras choose a command, and each command's flow
 * from DownloadsManager is launched in the service scope. onCreate registers a notification
 * channel and sets the gateway's state listener. That listener maps each event to a notification:
 * StartedEvent moves the service to the foreground, ProgressEvent updates the bar, MessageEvent
 * shows completion, and IdleEvent stops the service. All notifications share id 2355, so each one
 * replaces the one before.
 */
package net.galvivik.helper.lib.downloads.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.example.savefromNew.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import net.galvivik.helper.lib.downloads.service.DownloadsManager.DownloadEvent
import notifier.Notifier
import org.koin.android.ext.android.inject
import java.util.ArrayList

class DownloadsService : Service() {

    /**
     * СКОП ПОМОГАЕТ БЕЗОПАСНО ЗАПУСКАТЬ N КОРУТИН И ЗАКРЫВАТЬ ИХ СРАЗУ ВСЕ
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Resolved through Koin. The gateway used below is the one this manager holds.
     */
    private val downloadManager by inject<DownloadsManager>()
    internal val notifier by inject<Notifier>()

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // Notification channels exist only from API 26. On older versions the channel id given to
        // NotificationCompat is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channel_id_downloads", getString(R.string.notifications_channel_downloads), NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java)!!.createNotificationChannel(channel)
        }
        // Replaces any listener set earlier on the shared gateway, so only the latest service
        // instance receives events.
        downloadManager.gateway.stateListener = {
            when (it) {
                is DownloadEvent.ProgressEvent -> {
                    val intent = notifier.intentFactory.filesIntent()
                    val flag = Notifier.pendingIntentFlags()
                    val context = notifier.context
                    val contentIntent = PendingIntent.getActivity(context, 20220915, intent, flag)
                    // The progress value is drawn against a maximum of 100, and the notification
                    // opens the files screen when tapped.
                    NotificationCompat.Builder(context, "channel_id_downloads")
                        .setContentTitle(it.message)
                        .setContentText(context.getString(R.string.notifications_download_in_progress))
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setProgress(100, it.progress, false)
                        .setContentIntent(contentIntent)
                        .build()
                        .let { notification ->
                            notifier.notificationPublisher.publish(notification, 2355)
                        }
                }
                is DownloadEvent.MessageEvent -> {
                    // The event text is used as a file path, and the title shows only the part
                    // after the last slash.
                    val path = it.text
                    val fileName = path.substringAfterLast("/")
                    val publisher = notifier.notificationPublisher
                    // Clears every notification this app has posted before the completion notice
                    // goes up.
                    getSystemService(NotificationManager::class.java)!!.cancelAll()
                    val context = notifier.context
                    val contentIntent = PendingIntent.getActivity(
                        context,
                        202209151,
                        notifier.intentFactory.mediaIntent(path),
                        Notifier.pendingIntentFlags()
                    )
                    val notification = NotificationCompat.Builder(context, "channel_id_downloads")
                        .setContentText(context.getString(R.string.notifications_download_complete))
                        .setContentTitle(fileName)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setProgress(0, 0, false)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .build()
                    publisher.publish(notification, 2355)
                    // Passing false leaves the foreground state but keeps the completion
                    // notification on screen.
                    stopForeground(false)
                }
                is DownloadEvent.StartedEvent -> {
                    val context = notifier.context
                    val notification = NotificationCompat.Builder(context, "channel_id_downloads")
                        .setContentTitle(it.message)
                        .setContentText(context.getString(R.string.notifications_download_in_progress))
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .build()
                    // The progress and completion notifications reuse this same id, so they update
                    // this notification instead of adding new ones.
                    startForeground(
                        2355,
                        notification
                    )
                }
                is DownloadEvent.IdleEvent -> {
                    // stopForeground(true) also removes the notification. stopSelf then ends the
                    // service, which leads to onDestroy cancelling the scope.
                    scope.launch {
                        stopForeground(true)
                        stopSelf()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every flow launched by the commands, including downloads still running.
        scope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intents without extras are ignored.
        if (intent?.extras != null) {
            // A missing command falls back to an empty string, which matches no branch.
            when (intent.extras?.get("extra_command") ?: "") {
                "command_add" -> {
                    val items: ArrayList<Parcelable>? = intent.getParcelableArrayListExtra("extra_download")
                    if (items != null) {
                        // The scope has a SupervisorJob, so one failing command flow does not
                        // cancel the others.
                        downloadManager.add(items).launchIn(scope)
                    }
                }
                "command_pause" -> {
                    // -1 is the default when the extra is absent, so only ids of 0 or above reach
                    // the manager.
                    val id = intent.getLongExtra("extra_id", -1)
                    if (id > -1) {
                        downloadManager.gateway.pause(id).launchIn(scope)
                    }
                }
                "command_remove" -> {
                    val id = intent.getLongExtra("extra_id", -1)
                    if (id > -1) {
                        downloadManager.remove(id).launchIn(scope)
                    }
                }
                "command_resume" -> {
                    val id = intent.getLongExtra("extra_id", -1)
                    if (id > -1) downloadManager.resume(id).launchIn(scope)
                }
            }
        }
        // Returns the default Service result instead of choosing a restart mode here.
        return super.onStartCommand(intent, flags, startId)
    }
}
