/*
 * Feeds messages straight into FcmService and reads what it posts through the shadow
 * NotificationManager. Id "0" with extra data posts notification 2 on the news channel, opening
 * SplashActivity with the data copied into extras. Id "7" posts nothing. Id "1" with a url posts a
 * notification that views that url.
 */
package net.galvivik.helper.lib.notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import net.galvivik.helper.splash.SplashActivity
import net.galvivik.helper.stopApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shadow of this manager keeps posted notifications by their id.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    @After
    fun stop() = stopApp()

    @Test
    fun pushWithTitleBecomesNewsNotificationOpeningSplashWithData() {
        val message = RemoteMessage.Builder("sender").setData(mapOf("push_id" to "0", "k" to "v")).build()
        // onMessageReceived is called directly, with no Firebase delivery involved.
        FcmService().onMessageReceived(message)
        // Both tests read id 2, the id these pushes are posted under.
        val posted = shadowOf(manager).getNotification(2)
        assertEquals("channel_id_news", posted.channelId)
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        assertEquals("v", opened.getStringExtra("k"))
        assertEquals("0", opened.getStringExtra("push_id"))
    }

    @Test
    fun pushWithUrlOpensItAndUnknownIdPostsNothing() {
        FcmService().onMessageReceived(RemoteMessage.Builder("s").setData(mapOf("push_id" to "7")).build())
        // Nothing is posted for id "7", so slot 2 is still empty before the next message.
        assertNull(shadowOf(manager).getNotification(2))
        FcmService().onMessageReceived(RemoteMessage.Builder("s").setData(mapOf("push_id" to "1", "url" to "https://example.org/x")).build())
        val opened = shadowOf(shadowOf(manager).getNotification(2).contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/x", opened.dataString)
    }
}
