/*
 * Checks the download table's DAO against the Room database from Koin. It covers ids in insert
 * order, how enums are stored, the extension filter, progress updates and the two delete queries.
 * Rows come from row, which varies only status, name, extension and mode.
 */
package downloads

import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import download.db.DownloadEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.lib.downloads.database.Database
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import net.galvivik.helper.stopApp
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadQueueTest {
    private val database: Database = GlobalContext.get().get()

    @After
    fun tearDown() {
        database.close()
        stopApp()
    }

    /**
     * Every row gets the same numeric fields and a path built from name and extension, e.g.
     * /d/a.mp4.
     */
    private fun row(name: String, ext: String, status: DownloadStatus, mode: MergeMode = MergeMode.NONE) =
        DownloadEntity(status, 0, 0, -1, "http://h/$name", "", "h", name, ext, mode, "/d/$name.$ext")

    @Test
    fun queriesStoreEnumsByNameAndTouchOnlyTheirRows() = runBlocking {
        val dao = database.downloadDao
        dao.insertAll(listOf(row("a", "mp4", DownloadStatus.SUCCESS), row("b", "mp3", DownloadStatus.SUCCESS), row("c", "mp4", DownloadStatus.RUNNING, MergeMode.CONVERT)))
        assertEquals(listOf(1L, 2L, 3L), dao.getAll().first().map { it.id })
        // A raw query skips Room's converters, so it sees the stored text and shows the enums are
        // saved by name.
        database.openHelper.readableDatabase.query("SELECT status, action_after FROM downloads WHERE _id = 3").use {
            it.moveToFirst()
            assertEquals("RUNNING" to "CONVERT", it.getString(0) to it.getString(1))
        }
        // Only the mp4 rows come back, in id order and whatever their status.
        assertEquals(listOf("/d/a.mp4", "/d/c.mp4"), dao.getFilePathsByExtension(listOf("mp4")).first())

        // The arguments set status, downloaded size, total size and remaining time, as the
        // read-back shows, while actionAfter keeps CONVERT.
        dao.updateProgress(3, DownloadStatus.PAUSED, 5, 10, 7)
        val c = dao.getById(3)!!
        assertEquals(listOf<Any>(DownloadStatus.PAUSED, 5L, 10L, 7L, MergeMode.CONVERT), listOf(c.status, c.downloadedSize, c.totalSize, c.remainingTime, c.actionAfter))

        // only finished rows go with their paths
        dao.deleteSuccessfulByPaths(setOf("/d/a.mp4", "/d/c.mp4"))
        // c's path was passed above, but c is PAUSED, so only a went; this removes b, leaving c
        // alone.
        dao.delete(2)
        assertEquals(listOf(3L), dao.getAll().first().map { it.id })
        // A deleted id reads back as null.
        assertNull(dao.getById(2))
    }
}
