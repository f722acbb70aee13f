/*
 * Runs the app's conversion and merging end to end. Clips are made by the ffmpeg binary on the
 * test machine and served by a local mock HTTP server. They are then downloaded and post-processed
 * by the download manager, or converted by the WorkManager worker. Results are polled from the
 * download database with await and checked as files in the Movies folder of external storage.
 * Tests close the database and server they open, and tearDown stops the app.
 */
package downloads

import android.os.Environment
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.model.download.DownloadItem
import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import ffmpeg.command.CommandParser
import kotlinx.coroutines.flow.first
import net.galvivik.helper.lib.convert.ConvertWorker
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import net.galvivik.helper.stopApp
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ConvertTest {
    /**
     * Created when the test class is built, so the folder exists before clip writes into it.
     */
    private val dir = File(Environment.getExternalStorageDirectory(), "Movies").apply { mkdirs() }

    @After
    fun tearDown() = stopApp()

    /** A one-second clip made by the machine's ffmpeg from a tone, a red picture or both. */
    private fun clip(name: String, sound: Boolean = true, picture: Boolean = true): File = File(dir, name).also {
        // Each lavfi input is a generated source, so no media files are needed. sound adds a
        // one-second 440 Hz tone, and picture adds a one-second 64x64 red frame. -y lets ffmpeg
        // overwrite an existing output of the same name.
        val args = listOf("ffmpeg", "-y") + (if (sound) listOf("-f", "lavfi", "-i", "sine=frequency=440:duration=1") else listOf()) +
            (if (picture) listOf("-f", "lavfi", "-i", "color=c=red:s=64x64:d=1") else listOf()) + it.path
        // ffmpeg's log is thrown away to /dev/null, and a nonzero exit code fails the test where
        // the clip is made.
        assertEquals(0, ProcessBuilder(args).redirectErrorStream(true).redirectOutput(File("/dev/null")).start().waitFor())
    }

    @Test
    fun theWorkerConvertsSelectedVideosToMp3UnderAFreeName() {
        val koin = GlobalContext.get()
        val video = clip("it's here.mp4")
        // Takes the natural output name, so the worker must pick another. The free name it is
        // expected to choose adds (2) before the extension.
        File(dir, "it's here.mp3").writeText("taken")
        val request = OneTimeWorkRequestBuilder<ConvertWorker>()
            .setInputData(workDataOf("input_paths" to arrayOf(video.path))).build()

        // KEEP leaves any work already queued under the same unique name in place instead of
        // replacing it.
        koin.get<WorkManager>().enqueueUniqueWork(ConvertWorker.WORK_NAME, ExistingWorkPolicy.KEEP, request)

        // Polls the single work info under that name until it is finished, then checks it
        // succeeded rather than failed or was cancelled.
        val info = await({ koin.get<WorkManager>().getWorkInfosForUniqueWork(ConvertWorker.WORK_NAME).get().single() }) { it.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertTrue(File(dir, "it's here(2).mp3").length() > 0)
    }

    @Test
    fun aDownloadToConvertEndsAsMp3AndAFailedOneKeepsItsSource() {
        val audio = clip("song.m4a", picture = false)
        // bad.m4a is 4000 patterned bytes that are not media, so its download completes but its
        // conversion cannot.
        val server = MockWebServer().apply { dispatcher = FileDispatcher(mapOf("/song.m4a" to audio.readBytes(), "/bad.m4a" to bytes(4_000, 5))) }
        val koin = GlobalContext.get()
        val database = koin.get<Database>()
        // The empty second URL means there is no separate audio part; CONVERT turns the downloaded
        // file into mp3.
        fun item(name: String) = DownloadItem(name, "example.org", "m4a", server.url("/$name.m4a").toString(), "", MergeMode.CONVERT)

        await({ koin.get<DownloadsManager>().add(arrayListOf(item("song"), item("bad"))).first() }) { true }
        // Waits until both rows exist and both reached a final status, SUCCESS or ERROR, in
        // whatever order they finish.
        val rows = await({ database.downloadDao.getAll().first() }) { it.size == 2 && it.all { row -> row.status == DownloadStatus.SUCCESS || row.status == DownloadStatus.ERROR } }

        // Ids follow insertion order, so sorting puts song before bad.
        val (song, bad) = rows.sortedBy { it.id }
        assertEquals(DownloadStatus.SUCCESS, song.status)
        // The stored path is the name, the row id and the new extension, e.g. song_1.mp3 for id 1.
        assertTrue(song.filePath.endsWith("song_${song.id}.mp3") && File(song.filePath).length() > 0)
        // The m4a source beside the mp3 is gone after a good conversion, while the failed row
        // below keeps its m4a.
        assertFalse(File(song.filePath.replaceAfterLast(".", "m4a")).exists())
        assertEquals(DownloadStatus.ERROR, bad.status)
        assertTrue(File(bad.filePath.replaceAfterLast(".", "m4a")).exists())
        database.close()
        server.shutdown()
    }

    @Test
    fun mergedPartsBecomeOneMp4() {
        // v.mp4 has only a picture and a.m4a only sound, so a merged file needs both parts.
        val parts = mapOf("/v.mp4" to clip("v.mp4", sound = false).readBytes(), "/a.m4a" to clip("a.m4a", picture = false).readBytes())
        val server = MockWebServer().apply { dispatcher = FileDispatcher(parts) }
        val koin = GlobalContext.get()
        val database = koin.get<Database>()
        val item = DownloadItem("both", "example.org", "mp4", server.url("/v.mp4").toString(), server.url("/a.m4a").toString(), MergeMode.MERGE)

        await({ koin.get<DownloadsManager>().add(arrayListOf(item)).first() }) { true }
        // singleOrNull is null until the row appears, which the predicate treats as not done yet.
        val row = await({ database.downloadDao.getAll().first().singleOrNull() }) { it?.status == DownloadStatus.SUCCESS }!!

        assertTrue(row.filePath.endsWith("both_${row.id}.mp4") && File(row.filePath).length() > 0)
        // The parts are looked for at the row's path with the extensions video and audio, and
        // neither may remain after the merge.
        assertFalse(File(row.filePath.replaceAfterLast(".", "video")).exists() || File(row.filePath.replaceAfterLast(".", "audio")).exists())
        database.close()
        server.shutdown()
    }

    @Test
    fun aMergeWhoseAudioPartIsMissingEndsInError() {
        // Only the video part is served; the audio URL below names a path the dispatcher answers
        // with 404.
        val server = MockWebServer().apply { dispatcher = FileDispatcher(mapOf("/v.mp4" to clip("v.mp4", sound = false).readBytes())) }
        val koin = GlobalContext.get()
        val database = koin.get<Database>()
        val item = DownloadItem("both", "example.org", "mp4", server.url("/v.mp4").toString(), server.url("/gone.m4a").toString(), MergeMode.MERGE)

        await({ koin.get<DownloadsManager>().add(arrayListOf(item)).first() }) { true }

        // the video part came in, the audio part answers 404: the row fails instead of staying in RUNNING
        await({ database.downloadDao.getAll().first().singleOrNull() }) { it?.status == DownloadStatus.ERROR }
        database.close()
        server.shutdown()
    }

    @Test
    fun commandQuotesGroupArgumentsAndAFailingCommandReportsFailure() {
        var result = ""
        // The quoting '…'"'"'…' closes a single-quoted string, adds an apostrophe inside double
        // quotes and reopens it. The whole path, with its spaces and apostrophe, thus becomes one
        // argument.
        val session = CommandParser.executeCommand("-i '/no such/it'\"'\"'s.mp4' -f null -", object : CommandParser.CommandCallback {
            override fun onSuccess() { result = "success" }
            override fun onFailure() { result = "failure" }
        })
        assertEquals(listOf("-i", "/no such/it's.mp4", "-f", "null", "-"), session.arguments.toList())
        // The input file does not exist, so the command fails. The test expects onFailure to have
        // run by the time executeCommand returns.
        assertEquals("failure", result)
    }
}
