/*
 * Shared helpers for download tests: a polling wait, a patterned byte generator and a mock-server
 * dispatcher that serves byte arrays by path with range support.
 */
package downloads

import android.os.Looper
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Reads until done, idling the main looper in between; fails after 30 s. */
fun <T> await(read: suspend () -> T, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        // Each poll runs the suspend reader to completion on the test thread.
        val value = runBlocking { read() }
        if (done(value)) return value
        // The deadline is checked after the done test, so a value that is ready at the deadline
        // still returns.
        check(System.currentTimeMillis() < end) { "timed out at $value" }
        // Idling the main looper between polls lets work posted to the main thread run.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/**
 * Each byte is index times 31 plus seed, cut to a byte, so equal sizes with different seeds
 * differ; seed 1 gives 1, 32, 63 first.
 */
fun bytes(size: Int, seed: Int) = ByteArray(size) { (it * 31 + seed).toByte() }

/** Serves the given files, honouring "Range: bytes=N-"; paths starting with /slow trickle. */
class FileDispatcher(private val files: Map<String, ByteArray>) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val body = files[request.path] ?: return MockResponse().setResponseCode(404)
        // Only the start of an open range is read, so bytes=1000- gives 1000 and no header gives
        // 0; a non-numeric start throws.
        val from = request.getHeader("Range")?.removePrefix("bytes=")?.substringBefore("-")?.toInt() ?: 0
        // A nonzero start answers 206 with the body from that offset, e.g. size minus 1000 bytes.
        // /slow paths are sent at 8192 bytes per 100 ms.
        return MockResponse().setResponseCode(if (from > 0) 206 else 200)
            .setBody(Buffer().write(body, from, body.size - from))
            .apply { if (request.path!!.startsWith("/slow")) throttleBody(8_192, 100, TimeUnit.MILLISECONDS) }
    }
}
