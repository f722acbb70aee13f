/*
 * Implements BrowserView by turning every call into a named command: each override hands the
 * base's command helper the method name, a Moxy strategy class and a lambda that repeats the call
 * on a given view. All use one-execution except setSaveButtonVisible, whose add-to-end-single
 * strategy keeps only its latest visibility for views that attach later.
 */
package app.presenter

import hi.DownloadOptions
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class BrowserViewState : CommandViewState<BrowserView>(), BrowserView {
    /**
     * Cached strategy class shared by nine of the ten commands.
     */
    private val once = OneExecutionStateStrategy::class.java

    override fun setDownloadEnabled(enabled: Boolean) = command("setDownloadEnabled", once) { it.setDownloadEnabled(enabled) }
    override fun showLinks(links: List<DownloadOptions?>?) = command("showLinks", once) { it.showLinks(links) }
    override fun showError(message: String?) = command("showError", once) { it.showError(message) }
    override fun loadUrl(url: String?) = command("loadUrl", once) { it.loadUrl(url) }
    override fun resetState() = command("resetState", once) { it.resetState() }
    override fun setSaveButtonVisible(visible: Boolean) =
        command("setSaveButtonVisible", AddToEndSingleStrategy::class.java) { it.setSaveButtonVisible(visible) }
    override fun showLoading() = command("showLoading", once) { it.showLoading() }
    override fun hideLoading() = command("hideLoading", once) { it.hideLoading() }
    override fun showFeedNotice() = command("showFeedNotice", once) { it.showFeedNotice() }
    override fun showVideoNotice() = command("showVideoNotice", once) { it.showVideoNotice() }
}
