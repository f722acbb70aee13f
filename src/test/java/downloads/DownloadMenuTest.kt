/*
 * Drives one download through the menu dialog and its presenter. The download is paused from the
 * dialog, opened as for a running download, then resumed and removed through presenters Koin
 * builds with the same arguments. The file is trickled by the mock server, so there is time to
 * pause mid-way, and the second request's byte range shows resumption. The database, app and
 * server are shut down after the test.
 */
package downloads

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.bravaren.DownloadMenuDialog
import com.example.savefromNew.R
import androidx.core.os.bundleOf
import app.model.download.DownloadItem
import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import kotlinx.coroutines.flow.first
import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import net.galvivik.helper.stopApp
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadMenuTest {
    /**
     * 400000 bytes trickled at 8192 bytes per 100 ms take about 49 chunks, roughly five seconds,
     * which leaves room to pause before the end.
     */
    private val body = bytes(400_000, 3)
    private val server = MockWebServer().apply { dispatcher = FileDispatcher(mapOf("/slow.bin" to body)) }
    private val koin: Koin = GlobalContext.get()
    private val database: Database = koin.get()

    @After
    fun tearDown() {
        database.close()
        stopApp()
        server.shutdown()
    }

    /**
     * Builds the presenter with the same bundle the dialog gets. The status code decides what
     * clickPause does, so PAUSED makes it resume.
     */
    private fun menu(id: Long, status: DownloadStatus) =
        koin.get<DownloadMenuPresenter> { parametersOf(bundleOf("argument_id" to id, "argument_status" to status.code)) }

    /**
     * A suspend lambda for await that reads the row fresh on each poll and gives null once the row
     * is deleted.
     */
    private fun row(id: Long) = suspend { database.downloadDao.getById(id) }

    @Test
    fun pauseResumeAndRemoveActOnTheDownload() {
        // the menu as the files list opens it for a running download: the first row of the queue
        val id = 1L
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = DownloadMenuDialog().apply { arguments = bundleOf("argument_id" to id, "argument_status" to DownloadStatus.RUNNING.code) }
        dialog.show(activity.supportFragmentManager, null)
        // Idling the main looper runs the pending show transaction, so the dialog and its views
        // exist.
        shadowOf(Looper.getMainLooper()).idle()
        val pause = dialog.requireDialog().findViewById<TextView>(R.id.tv_pause)!!
        // The label reads Pause from the RUNNING argument alone, before any download exists.
        assertEquals("Pause", pause.text)

        val item = DownloadItem("slow", "example.org", "bin", server.url("/slow.bin").toString(), "", MergeMode.NONE)
        await({ koin.get<DownloadsManager>().add(arrayListOf(item)).first() }) { true }
        // The first row of an empty table gets id 1, matching the id the dialog was opened with.
        assertEquals(id, await({ database.downloadDao.getAll().first() }) { it.isNotEmpty() }.single().id)
        // Pausing only after some bytes arrived guarantees a partial file.
        await(row(id)) { it!!.status == DownloadStatus.RUNNING && it.downloadedSize > 0 }
        pause.performClick()
        val paused = await(row(id)) { it!!.status == DownloadStatus.PAUSED }!!
        val partial = File(paused.filePath).length()
        // The partial file must be neither empty nor complete; the message shows its size when the
        // check fails.
        assertTrue("partial $partial", partial in 1 until body.size)

        menu(id, DownloadStatus.PAUSED).clickPause()
        val done = await(row(id)) { it!!.status == DownloadStatus.SUCCESS }!!
        // Byte-for-byte equality shows the resumed part was appended at the right offset.
        assertArrayEquals(body, File(done.filePath).readBytes())
        // the second request continued the file where the pause left it
        server.takeRequest()
        // The first request was the full one. The second must carry bytes=N- with N the partial
        // length, e.g. bytes=65536- after 65536 bytes, so the dispatcher answered 206 from there.
        assertEquals("bytes=$partial-", server.takeRequest().getHeader("Range"))

        menu(id, DownloadStatus.SUCCESS).clickRemove()
        // Remove deletes the row, so the lookup finally gives null.
        await(row(id)) { it == null }
    }
}
