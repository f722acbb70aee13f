package net.galvivik.helper.lib.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import notifier.Notifier
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import router.IntentRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    // The app's router opens the splash with the push data as extras; this one does the same.
    private val router = object : IntentRouter {
        override fun mainIntent() = Intent("main")
        override fun splashIntent(dataMap: Map<String, String>) =
            Intent("splash").apply { dataMap.forEach { putExtra(it.key, it.value) } }
        override fun filesIntent() = Intent()
        override fun mediaIntent(path: String) = Intent()
        override fun playerIntent() = Intent()
    }

    @Before
    fun start() {
        startKoin { modules(module { single<Context> { context }; single<IntentRouter> { router }; single { Notifier(get(), get()) } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun pushWithTitleBecomesNewsNotificationOpeningSplashWithData() {
        val message = RemoteMessage.Builder("sender").setData(mapOf("push_id" to "0", "k" to "v")).build()
        FcmService().onMessageReceived(message)
        val posted = shadowOf(manager).getNotification(2)
        assertEquals("channel_id_news", posted.channelId)
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals("splash", opened.action)
        assertEquals("v", opened.getStringExtra("k"))
        assertEquals("0", opened.getStringExtra("push_id"))
    }

    @Test
    fun pushWithUrlOpensItAndUnknownIdPostsNothing() {
        FcmService().onMessageReceived(RemoteMessage.Builder("s").setData(mapOf("push_id" to "7")).build())
        assertNull(shadowOf(manager).getNotification(2))
        FcmService().onMessageReceived(RemoteMessage.Builder("s").setData(mapOf("push_id" to "1", "url" to "https://example.org/x")).build())
        val opened = shadowOf(shadowOf(manager).getNotification(2).contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/x", opened.dataString)
    }

    @Test
    fun reminderPostsItsNotificationOnTheRemindChannel() {
        RemindAlarmReceiver().onReceive(context, Intent())
        val posted = shadowOf(manager).getNotification(1)
        assertEquals("channel_id_remind", posted.channelId)
        assertEquals("main", shadowOf(posted.contentIntent).savedIntent.action)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel_id_remind").importance)
    }
}
