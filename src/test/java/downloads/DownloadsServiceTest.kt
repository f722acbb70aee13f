/*
 * Starts the downloads service with add intents and watches the queue through the database. Files
 * are fetched one by one from a mock server into the DownloadHelper folder, and a failure does not
 * stop the rest. Notifications follow the work. A third test sends statuses through the manager's
 * gateway and checks their order. setUp starts the server and takes the database from Koin, and
 * everything is closed after each test.
 */
package downloads

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import app.model.download.DownloadItem
import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import net.galvivik.helper.lib.downloads.service.DownloadsService
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import net.galvivik.helper.stopApp
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DownloadsServiceTest {
    private val first = bytes(150_000, 1)
    private val second = bytes(60_000, 2)
    private val server = MockWebServer()
    private lateinit var database: Database

    @Before
    fun setUp() {
        // Paths outside this map get 404 from FileDispatcher.
        server.dispatcher = FileDispatcher(mapOf("/a.bin" to first, "/b.bin" to second))
        server.start()
        database = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        database.close()
        stopApp()
        server.shutdown()
    }

    private fun item(name: String, path: String) =
        DownloadItem(name, "example.org", "bin", server.url(path).toString(), "", MergeMode.NONE)

    /**
     * Creates the service and delivers the intent once, with flags 0 and start id 1, as a start
     * request would.
     */
    private fun send(intent: Intent) = Robolectric.buildService(DownloadsService::class.java, intent).create().startCommand(0, 1)

    /**
     * The command and the list travel as the extras extra_command and extra_download, with the
     * items parcelled.
     */
    private fun add(vararg items: DownloadItem) = send(Intent().putExtra("extra_command", "command_add")
        .putParcelableArrayListExtra("extra_download", arrayListOf(*items)))

    private fun rows() = database.downloadDao.getAll()

    @Test
    fun addedItemsAreQueuedThenDownloadedInOrderIntoTheDownloadFolder() {
        // Both items go in one intent; the service instance is kept to inspect its notifications
        // later.
        val service = add(item("clip one!", "/a.bin"), item("second", "/b.bin")).get()

        val done = await({ rows().first() }) { it.size == 2 && it.all { row -> row.status == DownloadStatus.SUCCESS } }

        val folder = File(Environment.getExternalStorageDirectory(), "DownloadHelper")
        val (a, b) = done.sortedBy { it.id }
        // Characters such as the space and ! become dashes and the row id is appended, so clip
        // one! becomes clip-one-_1.bin for id 1.
        assertEquals(File(folder, "clip-one-_${a.id}.bin").path, a.filePath)
        assertEquals(File(folder, "second_${b.id}.bin").path, b.filePath)
        assertArrayEquals(first, File(a.filePath).readBytes())
        assertArrayEquals(second, File(b.filePath).readBytes())
        // totalSize equals the served length of 150000 bytes.
        assertEquals(first.size.toLong(), a.totalSize)
        // foreground while running, then the last finished file is announced
        assertEquals("channel_id_downloads", shadowOf(service).lastForegroundNotification.channelId)
        // Only one notification remains, and it carries the second file's name.
        val shown = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(File(b.filePath).name, shown.extras.getString(Notification.EXTRA_TITLE))
        // one at a time, oldest row first
        assertEquals("/a.bin", server.takeRequest().path)
        assertEquals("/b.bin", server.takeRequest().path)
    }

    @Test
    fun aMissingFileEndsInErrorAndTheQueueGoesOn() {
        add(item("gone", "/missing.bin"), item("next", "/b.bin"))

        // Waits until no row is pending, preparing or running, so a row stuck in an active state
        // times out the test.
        val rows = await({ rows().first() }) { it.size == 2 && it.none { row -> row.status == DownloadStatus.PENDING || row.status == DownloadStatus.PREPARING || row.status == DownloadStatus.RUNNING } }

        assertEquals(listOf(DownloadStatus.ERROR, DownloadStatus.SUCCESS), rows.sortedBy { it.id }.map { it.status })
        // The failed download leaves no file at its path.
        assertTrue(!File(rows.minBy { it.id }.filePath).exists())
    }

    @Test
    fun statusesSentOneAfterAnotherArriveAsSent() {
        val gateway = GlobalContext.get().get<DownloadsManager>().gateway
        val seen = CopyOnWriteArrayList<DownloadStatus>()
        // Collects on an IO thread into a list that tolerates writes from there while the test
        // thread reads it.
        val watch = CoroutineScope(Dispatchers.IO).launch { gateway.statusFlow.collect { seen += it.status } }
        // the manager's collector and this one
        await({ gateway.statusFlow.subscriptionCount.value }) { it >= 2 }

        // as a download's callbacks send them: paused, then failed
        gateway.sendStatus(DownloadStatus.PAUSED)
        gateway.sendStatus(DownloadStatus.ERROR)

        // Waits for both values before cancelling the collector.
        await({ seen.toList() }) { it.size == 2 }
        watch.cancel()
        assertEquals(listOf(DownloadStatus.PAUSED, DownloadStatus.ERROR), seen.toList())
    }
}
