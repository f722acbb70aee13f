/*
 * Declares the commands the browser presenter sends to its screen through Moxy's view state:
 * download toggling, link lists, errors, page loads, loading and notices.
 */
package app.presenter

import hi.DownloadOptions
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface BrowserView : MvpView {

    @OneExecution
    fun setDownloadEnabled(enabled: Boolean)

    @OneExecution
    fun showLinks(links: @JvmSuppressWildcards List<DownloadOptions?>?)

    @OneExecution
    fun showError(message: String?)

    @OneExecution
    fun loadUrl(url: String?)

    @OneExecution
    fun resetState()

    /**
     * Moxy keeps only the latest call and replays it to a re-attached view; every other command
     * here is delivered once.
     */
    @AddToEndSingle
    fun setSaveButtonVisible(visible: Boolean)

    @OneExecution
    fun showLoading()

    @OneExecution
    fun hideLoading()

    @OneExecution
    fun showFeedNotice()

    @OneExecution
    fun showVideoNotice()
}
