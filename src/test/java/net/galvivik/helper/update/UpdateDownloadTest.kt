/*
 * Runs UpdatePresenter's download against a MockWebServer. The presenter is built by hand with the
 * server URL in its bundle and a view that records progress percentages, errors and the Uri passed
 * to installApp. A good response must end at 100%, with the file on external storage holding
 * exactly the served bytes. A 404 must show the error and hand on no Uri.
 */
package net.galvivik.helper.update

import android.net.Uri
import android.os.Environment
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import analytics.Analytics
import app.update.UpdateView
import domain.ProviderConfig
import download.DownloadManager
import net.galvivik.helper.feature.update.UpdatePresenter
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.StoragePermission
import java.io.File

/** The update screen's download (S5): the new APK fetched over HTTP and handed on, or the error shown. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    private val server = MockWebServer()
    private val shown = mutableListOf<String>()
    /**
     * Set only by installApp, so it stays null when the download fails.
     */
    private var link: Uri? = null
    private val view = object : UpdateView {
        override fun showProgress() {}
        override fun showProgressPercent(percent: Int) { shown += "$percent%" }
        override fun installApp(uri: Uri) { link = uri }
        override fun requestPermission(systemRequest: Boolean) {}
        override fun showError() { shown += "error" }
        override fun showPermissionDialog(systemRequest: Boolean) {}
        override fun closeScreen() {}
        override fun showStoreError(show: Boolean) {}
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopApp()
    }

    /**
     * The response is queued before startDownload, so the first request finds it waiting.
     */
    private fun download(response: MockResponse) {
        server.enqueue(response)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val url = server.url("/app.apk").toString()
        UpdatePresenter(context, DownloadManager(), Analytics(), StoragePermission(), ProviderConfig(context), bundleOf("extra_url" to url))
            .apply { attachView(view) }.startDownload()
    }

    @Test
    fun downloadsTheApkAndHandsItsUriOn() {
        // Each byte is its index cut to a byte, so a reordered or truncated file fails the
        // comparison.
        val apk = ByteArray(200_000) { it.toByte() }
        download(MockResponse().setBody(Buffer().write(apk)))
        waitUntil { link != null }
        assertEquals("com.example.savefromNew", link!!.authority)
        assertEquals("100%", shown.last())
        val file = File("${Environment.getExternalStorageDirectory()}/DownloadHelper/downloadHelper.apk")
        // The file is written to DownloadHelper/downloadHelper.apk under external storage, not
        // under the URL's app.apk name.
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun aFailedDownloadShowsTheError() {
        download(MockResponse().setResponseCode(404))
        // MockWebServer's queue dispatcher makes a request wait while nothing is queued, so two
        // more 404s answer any later request.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(MockResponse().setResponseCode(404))
        waitUntil { shown.contains("error") }
        assertEquals(null, link)
    }
}
