/*
 * Runs the search screen inside SearchHost with the main looper paused. The query's delay
 * therefore passes only as the test advances the clock. open registers listeners on the host's
 * child manager for the three keys the screen answers on, and records each result. The tests
 * create files, type queries and tap result rows, then check the started intents, the player's
 * queue, the notice and the stored layout. tearDown releases an ExoPlayer only if Koin already
 * made one, then stops the app.
 */
package files

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import app.ui.SearchFragment
import com.example.savefromNew.R
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.feature.pdf.PdfViewerActivity
import net.galvivik.helper.stopApp
import opener.FileOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.MediaPlayerFragment
import java.io.File
import java.time.Duration

/** Stands where the files screen holds the search screen: its child manager gets the results. */
class SearchHost : Fragment() {
    /**
     * The container gets android.R.id.custom so open can add the search fragment into it by that
     * id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = android.R.id.custom }
}

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var host: SearchHost
    private lateinit var search: SearchFragment
    private val root = Environment.getExternalStorageDirectory()
    /**
     * Results are appended in arrival order as the key plus any path, trimmed. A result without a
     * path is therefore just its key.
     */
    private val results = ArrayList<String>()

    @After
    fun tearDown() {
        GlobalContext.getOrNull()?.getOrNull<ExoPlayer>()?.release()
        stopApp()
    }

    private fun open() {
        host = show(SearchHost())
        activity = host.requireActivity() as AppCompatActivity
        // The screen is given all_files as its request key. The other two keys show up only when a
        // result is handed over to show in files.
        for (key in listOf("all_files", "request_key_files_open_all_files", "request_key_show_file_all_files")) {
            host.childFragmentManager.setFragmentResultListener(key, host) { k, b -> results += "$k ${b.getString("result_key_search_show_file").orEmpty()}".trim() }
        }
        search = SearchFragment().apply { arguments = bundleOf("argument_request_key" to "all_files") }
        host.childFragmentManager.beginTransaction().add(android.R.id.custom, search, "search_tag").addToBackStack(null).commit()
        // commit is asynchronous. Waiting for resumed ensures binding and presenter exist before
        // anything reads them.
        waitUntil { search.isResumed }
    }

    /** Lets the paused clock run (the query waits a second) while the scan works on its own thread. */
    private fun waitUntil(condition: () -> Boolean) {
        // Up to 500 rounds. Each advances the paused clock 50 ms and sleeps 10 ms of real time so
        // the scan thread can work. That allows at most 25 s of looper time and about 5 s of wall
        // time before the last check fails with condition not met.
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("condition not met", condition())
    }

    /**
     * setText goes through the field's text listeners, the same path as typing.
     */
    private fun type(query: String) = search.binding.etSearch.setText(query)

    /**
     * Sorted, so the checks do not depend on the order the scan finds files.
     */
    private fun names() = search.presenter.items.map { it.name }.sorted()

    private fun tap(name: String) {
        // indexOfFirst gives -1 for a name that is not in the results.
        val position = search.presenter.items.indexOfFirst { it.name == name }
        // A holder exists only for a row that is laid out, hence the scroll and the wait.
        search.binding.rvSearch.scrollToPosition(position)
        waitUntil { search.binding.rvSearch.findViewHolderForAdapterPosition(position) != null }
        // The row inside the holder's view takes the tap.
        val view = search.binding.rvSearch.findViewHolderForAdapterPosition(position)!!.itemView
        (if (view.hasOnClickListeners()) view else (view as ViewGroup).getChildAt(0)).performClick()
        // Runs the work the tap posted, such as the activity start that the test reads next.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A file under the root; an mp3 gets real MPEG audio frames, so the player can play it. */
    private fun file(path: String) = File(root, path).apply {
        parentFile!!.mkdirs()
        // Any other file holds its own path as text. An mp3 gets 200 chunks of 417 bytes, 83,400
        // in all, each starting with the same four bytes, with the rest zero.
        if (!path.endsWith(".mp3")) writeText(path)
        else outputStream().use { out -> repeat(200) { out.write(ByteArray(417).also { it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x90.toByte(); it[3] = 0x64.toByte() }) } }
    }

    @Test
    fun aTypedQueryFindsFilesByNameAndATapOpensEachByItsType() {
        open()
        // Seven files in three folders. All but other.mp3 contain report; Report notes.txt matches
        // despite its capital R, and report.ape matches too.
        val names = listOf("Docs/report.pdf", "Docs/Report notes.txt", "Music/other.mp3", "Music/report.mp3",
            "Music/report 2.mp3", "Music/report.ape", "Pics/report.jpg").map { file(it).name }
        // Nothing is searched before the text has rested for a second.
        type("report")
        // 900 ms of clock is short of the second. The real sleep would let a scan run if one had
        // started, so the list must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(search.presenter.items.isEmpty())
        waitUntil { search.presenter.items.isNotEmpty() }
        // Six results: the seven names less other.mp3.
        assertEquals((names - "other.mp3").sorted(), names())
        assertFalse(search.binding.tvNotice.isVisible)
        assertFalse(search.binding.llSearching.isVisible)

        tap("report.pdf")
        // nextStartedActivity takes the intent off the shadow's queue, so each check reads the
        // intent of the tap just before it.
        val pdf = shadowOf(activity).nextStartedActivity
        assertEquals(PdfViewerActivity::class.java.name, pdf.component!!.className)
        assertEquals(File(root, "Docs/report.pdf").path, pdf.getStringExtra("file_path"))

        tap("report.jpg")
        val image = shadowOf(activity).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, image.component!!.className)
        // The image viewer gets an array holding one file URI string.
        assertEquals(listOf("file://" + File(root, "Pics/report.jpg").path), image.getStringArrayExtra("argument_images")!!.toList())

        tap("report.ape")
        assertEquals("audio/*", shadowOf(activity).nextStartedActivity.type)
        tap("Report notes.txt")
        shadowOf(activity).nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("*/*", it.type)
        }

        // Audio goes to the player with the found audio files only, starting on the tapped one.
        tap("report.mp3")
        waitUntil { activity.supportFragmentManager.findFragmentByTag("MediaPlayerFragment") != null }
        val queue = GlobalContext.get().get<FileOpener>().items.map { it.name }
        // Only the two found mp3 files make up the queue. other.mp3 was never found, and
        // report.ape, though audio, is left out.
        assertEquals(listOf("report 2.mp3", "report.mp3").sorted(), queue.sorted())
        val player = activity.supportFragmentManager.findFragmentByTag("MediaPlayerFragment") as MediaPlayerFragment
        // The index is checked against the queue's own order, which the test does not fix.
        assertEquals(queue.indexOf("report.mp3"), player.requireArguments().getInt("player_argument_item_index"))
    }

    @Test
    fun noMatchShowsTheNoticeDeletedResultsLeaveAndShowInFilesHandsThePathToAllFiles() {
        open()
        // The files are made after open and before typing. They are still found, because each
        // query scans anew.
        val pdf = file("Docs/report.pdf")
        file("Docs/report.txt")
        type("zzz")
        // zzz matches nothing, so the notice shows while items stay empty.
        waitUntil { search.binding.tvNotice.isVisible }
        assertTrue(search.presenter.items.isEmpty())

        type("report")
        waitUntil { search.presenter.items.size == 2 }
        pdf.delete()
        // Sent on the search screen's own child manager after the pdf is gone from disk. It
        // removes the pdf from items without a new query.
        search.childFragmentManager.setFragmentResult("request_key_search_file_deleted", bundleOf("deleted_files" to arrayListOf(pdf.path)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("report.txt"), names())
        // Handling the deletion also sends a result under all_files with no path, recorded as the
        // bare key.
        assertEquals(listOf("all_files"), results)

        // The grid shows the same results; the choice is stored.
        search.binding.toolbar.menu.performIdentifierAction(R.id.action_display_type, 0)
        waitUntil { search.binding.rvSearch.layoutManager is GridLayoutManager }
        // Polls the DataStore until the layout key holds the grid value, because the write is
        // asynchronous.
        waitUntil { runBlocking { GlobalContext.get().get<DataStore<Preferences>>().data.first()[LayoutFlowProvider.LAYOUT_TYPE_KEY] } == LayoutType.GRID.value }
        // One item: only report.txt is left.
        assertEquals(1, search.binding.rvSearch.adapter!!.itemCount)

        // The pdf's path is handed on even though the file was deleted above. The screen then
        // leaves and answers the host with three results in order.
        search.childFragmentManager.setFragmentResult("request_key_search_show_file", bundleOf("result_key_show_file" to pdf.path))
        waitUntil { !search.isAdded }
        assertEquals(listOf("all_files", "request_key_files_open_all_files", "request_key_show_file_all_files ${pdf.path}"), results)
    }
}
