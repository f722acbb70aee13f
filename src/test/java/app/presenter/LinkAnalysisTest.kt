/*
 * Exercises the browser's link analysis end to end under Robolectric, with a local stub of the
 * parse service and the app's asset server. A page's HTML goes to BrowserPresenter, and the parse
 * frame served from localhost:8080 returns its result. The tests then check the links shown, the
 * quality dialog's options, the download service intent and the YouTube notices. setUp starts the
 * stub before the presenter attaches, and tearDown destroys the presenter before stopping the stub
 * and the app.
 */
package app.presenter

import net.galvivik.helper.stopApp
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.model.download.DownloadItem
import kotlinx.serialization.json.JsonPrimitive
import org.robolectric.Robolectric
import quality.DownloadDialog
import app.injection.AssetServer
import com.example.savefromNew.R
import hi.DownloadOptions
import net.galvivik.helper.browser.browser.BrowserPresenter
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.ribbon.YtRibbonNoticeDialog
import ixnevik.YtVideoNoticeDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parse.ParseServiceStub
import java.net.URI
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LinkAnalysisTest {

    /** What the presenter asks of the browser screen. */
    class Screen : BrowserView {
        /**
         * Stays null until the presenter calls showLinks, which the tests poll for.
         */
        var links: List<DownloadOptions?>? = null
        val errors = mutableListOf<String?>()
        /**
         * Counts resetState calls; the unsupported-host test expects none.
         */
        var reset = 0
        override fun setDownloadEnabled(enabled: Boolean) {}
        override fun showLinks(links: List<DownloadOptions?>?) { this.links = links }
        override fun showError(message: String?) { errors += message }
        override fun loadUrl(url: String?) {}
        override fun resetState() { reset++ }
        override fun setSaveButtonVisible(visible: Boolean) {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showFeedNotice() {}
        override fun showVideoNotice() {}
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The port is taken from parse_service_base_url, so the presenter's requests reach this stub.
     */
    private val stub = ParseServiceStub(URI(context.getString(R.string.parse_service_base_url)).port)
    private val screen = Screen()
    private lateinit var presenter: BrowserPresenter

    @Before
    fun setUp() {
        stub.start()
        presenter = GlobalContext.get().get()
        presenter.attachView(screen)
        // The asset server restarts a moment after the view attaches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @After
    fun tearDown() {
        presenter.onDestroy()
        stub.stop()
        stopApp()
    }

    /**
     * Each of up to 200 rounds runs queued main-looper work with 25 ms of clock, then sleeps 25 ms
     * of real time for background threads, about 5 s in all. If done never turns true, it returns
     * quietly and the following assertion fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            // Advances the clock too, for the presenter's delays.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** The parse service's answer as the asset server's frame serves it; its script hands this JSON on. */
    private fun frameResult(): String {
        val server = GlobalContext.get().get<AssetServer>()
        // The frame has nothing to serve until the asset server holds a response.
        idleUntil { server.responseHtml.isNotEmpty() }
        val frame = URL("http://localhost:8080/android_asset/savefrom_response.html").readText()
        // Keeps the argument of the frame's show call, the text between the first "show(" and the
        // last ");": "show({...});" gives "{...}".
        return frame.substringAfter("show(").substringBeforeLast(");")
    }

    /**
     * Feeds the frame's result to the presenter as the page info.
     */
    private fun runFramePage() = presenter.onPageInfo(frameResult())

    @Test
    fun savingAPageWithTwoVideosOffersItsQualitiesAndDownloadsTheChoice() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val browser = BrowserFragment().apply { arguments = bundleOf("argument_url" to "vimeo.com/1") }
        activity.supportFragmentManager.commitNow { add(android.R.id.content, browser) }
        // One relative video, one absolute mp4 link and one non-media link; only the two mp4 files
        // may appear among the options.
        val page = """<html><head><title>Clip</title></head><body>
            <video src="/media/clip_360p.mp4"></video><a href="https://cdn.vimeo.com/clip_720p.mp4">HD</a>
            <a href="/about.html">about</a></body></html>"""

        // Save hands the page as the user sees it to the link analysis.
        browser.requireView().findViewById<View>(R.id.btn_save)!!.performClick()
        // The evaluateJavascript callback gets the page as a JSON string literal, which is how a
        // WebView returns script values.
        shadowOf(browser.requireView().findViewById<WebView>(R.id.web_view)).lastEvaluatedJavascriptCallback
            .onReceiveValue(JsonPrimitive(page).toString())
        // The script page hands the frame's result to the bridge, as the WebView would run it.
        val bridge = shadowOf(browser.requireView().findViewById<WebView>(R.id.wv_parser)).getJavascriptInterface("android")
        bridge.javaClass.getMethod("getInfo", String::class.java).invoke(bridge, frameResult())
        idleUntil { browser.childFragmentManager.fragments.any { it is DownloadDialog } }

        // single() also proves that only one download dialog was opened.
        val dialog = browser.childFragmentManager.fragments.filterIsInstance<DownloadDialog>().single()
        val options = dialog.requireArguments().getParcelable<DownloadOptions>("argument_download_content")!!
        assertEquals("Clip", options.title)
        // The top quality is offered again as an mp3 conversion, then the top and the first two.
        assertEquals(
            listOf("clip_720p.mp4", "clip_720p.mp4", "clip_720p.mp4", "clip_360p.mp4"),
            options.options.map { it.url.substringAfterLast('/') }
        )
        assertEquals("http://vimeo.com/media/clip_360p.mp4", options.options.last().url)

        // The default choice, the mp3 conversion, goes to the download service.
        dialog.requireView().findViewById<View>(R.id.btn_download)!!.performClick()
        // Waits for the dialog's click to reach startService, checking without consuming the
        // intent.
        idleUntil { shadowOf(context).peekNextStartedService() != null }
        val started = shadowOf(context).nextStartedService
        assertEquals("command_add", started.getStringExtra("extra_command"))
        val item = started.getParcelableArrayListExtra<DownloadItem>("extra_download")!!.single()
        // CONVERT with the mp3 extension on the 720p URL is the conversion entry the dialog picks
        // by default.
        assertEquals(DownloadOptions.MergeMode.CONVERT, item.actionAfter)
        assertEquals("mp3" to "https://cdn.vimeo.com/clip_720p.mp4", item.extension to item.url)
    }

    @Test
    fun pageWithoutMediaShowsTheParsingError() {
        // The page has only a link to another HTML page, so no media is found.
        presenter.openUrl("https://vimeo.com/2", "<html><body><a href='/x.html'>x</a></body></html>")
        runFramePage()
        idleUntil { screen.errors.isNotEmpty() }
        // The error arrives once, as the literal parsing_error string.
        assertEquals(listOf("parsing_error"), screen.errors)
    }

    @Test
    fun unsupportedHostIsRefusedAndYoutubeWithoutKeyFallsBackToTheParseService() {
        presenter.openUrl("https://example.com/video")
        shadowOf(Looper.getMainLooper()).idle()
        // No resetState call means example.com was turned away before any analysis started.
        assertEquals(0, screen.reset)

        // The YouTube page is analysed from its HTML by the parse service, and its single webm
        // source comes back among the options.
        presenter.openUrl("https://www.youtube.com/watch?v=abc", "<video src='https://cdn.test/a_480p.webm'></video>")
        runFramePage()
        idleUntil { screen.links != null }
        assertTrue(screen.links!!.single()!!.options.any { it.url == "https://cdn.test/a_480p.webm" })
    }

    @Test
    fun youtubePagesShowTheirNoticeAndASitePickedThereOpensInTheBrowser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val browser = BrowserFragment().apply { arguments = bundleOf("argument_url" to "https://m.youtube.com/") }
        activity.supportFragmentManager.commitNow { add(android.R.id.content, browser) }
        val web = shadowOf(browser.requireView().findViewById<WebView>(R.id.web_view))
        fun save() {
            browser.requireView().findViewById<View>(R.id.btn_save)!!.performClick()
            // The page text doesn't matter here, so the callback gets an empty JSON string.
            web.lastEvaluatedJavascriptCallback.onReceiveValue("\"\"")
            shadowOf(Looper.getMainLooper()).idle()
        }
        save()
        // On the YouTube home page, saving opens only the ribbon notice and no download dialog.
        assertTrue(browser.childFragmentManager.fragments.single() is YtRibbonNoticeDialog)

        browser.requireView().findViewById<WebView>(R.id.web_view)!!.loadUrl("https://www.youtube.com/watch?v=abc")
        save()
        val notice = browser.childFragmentManager.fragments.filterIsInstance<YtVideoNoticeDialog>().single()
        notice.requireView().findViewById<View>(R.id.iv_vimeo)!!.performClick()
        idleUntil { web.lastLoadedUrl == "https://vimeo.com" }
        assertEquals("https://vimeo.com", web.lastLoadedUrl)
    }
}
