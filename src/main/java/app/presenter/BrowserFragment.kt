/*
 * Runs two WebViews: the visible one loads whatever the presenter sends to loadUrl, and a hidden
 * parser view loads a local script page whose results come back through the JavaScript bridge.
 * Save hands the current URL, its cookies and the rendered HTML to the presenter. The presenter
 * then drives this view through BrowserView calls such as showLoading, showLinks and showError.
 */
package app.presenter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import chooser.DownloadListDialog
import com.example.savefromNew.R
import app.ribbon.YtRibbonNoticeDialog
import hi.DownloadOptions
import ixnevik.YtVideoNoticeDialog
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.browser.BrowserPresenter
import org.koin.android.ext.android.get
import quality.DownloadDialog

/**
 * The in-app browser: loads a page or a search, and Save sends the page to the link analysis.
 */
class BrowserFragment : MvpAppCompatFragment(R.layout.fragment_browser), BrowserView {

    private val presenter by moxyPresenter { get<BrowserPresenter>() }

    /**
     * lateinit and set in onViewCreated, so BrowserView calls that reach these before the view
     * exists throw.
     */
    private lateinit var webView: WebView
    private lateinit var parserView: WebView

    /**
     * The bridge that the asset server's script page calls with each result.
     */
    val bridge = object {
        @JavascriptInterface
        fun getInfo(json: String) {
            // Bridge methods run on a WebView background thread, so the result is posted to the
            // main thread; if the view is gone, view is null and the result is dropped.
            view?.post { presenter.onPageInfo(json) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val address = view.findViewById<EditText>(R.id.et_address)!!
        webView = view.findViewById(R.id.web_view)!!
        parserView = view.findViewById(R.id.wv_parser)!!
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Runs for each page load, so the address field follows the current page and Save is
            // shown again.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                address.setText(url)
                setSaveButtonVisible(true)
            }
        }
        parserView.settings.javaScriptEnabled = true
        parserView.addJavascriptInterface(bridge, "android")
        // Any editor action sends the typed text to the presenter, which decides what to load;
        // returning true consumes the action.
        address.setOnEditorActionListener { v, _, _ ->
            presenter.navigateTo(v.text.toString())
            true
        }
        view.findViewById<View>(R.id.btn_save)!!.setOnClickListener { savePage() }
        // A site picked in the video notice opens here.
        childFragmentManager.setFragmentResultListener("request_key_open_url", viewLifecycleOwner) { _, result ->
            presenter.navigateTo(result.getString("url").orEmpty())
        }
        // Runs only on first creation, so recreation does not navigate to the argument URL again.
        if (savedInstanceState == null) {
            arguments?.getString("argument_url")?.let(presenter::navigateTo)
        }
    }

    private fun savePage() {
        val url = webView.url ?: return
        val cookie = CookieManager.getInstance().getCookie(url).orEmpty()
        // The page as the user sees it; the script's answer is a JSON string.
        webView.evaluateJavascript("document.documentElement.outerHTML") { body ->
            val page = runCatching { Json.parseToJsonElement(body).jsonPrimitive.content }.getOrDefault("")
            // page is the unquoted HTML when the answer parses as a JSON string, so <p>x</p> in
            // JSON quotes becomes <p>x</p>. An object, an array or invalid JSON leaves it empty,
            // and the URL and cookie are sent either way.
            presenter.openUrl(url, page, cookie)
        }
    }

    override fun loadUrl(url: String?) {
        url?.let(webView::loadUrl)
    }

    override fun showLinks(links: List<DownloadOptions?>?) {
        val options = links.orEmpty().filterNotNull()
        when {
            // One usable option opens the quality dialog and several open the list dialog, while
            // an empty or all-null list shows nothing.
            options.size == 1 -> DownloadDialog.newInstance(options.first()).show(childFragmentManager, null)
            options.size > 1 -> DownloadListDialog.newInstance(options).show(childFragmentManager, null)
        }
    }

    override fun showError(message: String?) {
        // The presenter's parsing_error code becomes a localized string; any other message is
        // shown as given.
        val text = if (message == "parsing_error") getString(R.string.browser_parsing_error) else message
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
    }

    override fun setDownloadEnabled(enabled: Boolean) {
        requireView().findViewById<View>(R.id.btn_save)!!.isEnabled = enabled
    }

    override fun resetState() {
        requireView().findViewById<View>(R.id.btn_save)!!.isEnabled = true
    }

    override fun setSaveButtonVisible(visible: Boolean) {
        requireView().findViewById<View>(R.id.btn_save)!!.isVisible = visible
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.pb_loading)!!.isVisible = true
        // The script page runs the parse service's answer and hands each result to the bridge.
        parserView.loadUrl("http://localhost:8080/android_asset/mobile_script.html")
    }

    override fun hideLoading() {
        view?.post { view?.findViewById<View>(R.id.pb_loading)?.isVisible = false }
    }

    /**
     * Shown in childFragmentManager, where the open-url result listener is registered, so a result
     * sent through that manager reaches the listener.
     */
    override fun showFeedNotice() = YtRibbonNoticeDialog().show(childFragmentManager, null)

    override fun showVideoNotice() = YtVideoNoticeDialog().show(childFragmentManager, null)
}
