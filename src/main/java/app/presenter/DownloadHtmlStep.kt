/*
 * Runs for each HTML string that the download flow emits. invoke copies the step with the HTML
 * through create and calls invokeSuspend, which completes without suspending. The step shows the
 * loading indicator, hands the HTML to the presenter's assetServer as responseHtml and installs a
 * new HtmlLoadCallback as its onUnknownRequest handler. The indicator is then hidden only when
 * assetServer calls that handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.browser.browser.BrowserPresenter

// Shows the loading state, stores the received HTML and registers a callback that hides the loading state again.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$downloadHtmlFlow\$2", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class DownloadHtmlStep(private val presenter: BrowserPresenter, completion: Continuation<DownloadHtmlStep>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<String, Continuation<Unit>, Any?> {

    /**
     * Holds the emitted HTML string; create fills it and invokeSuspend casts it to String.
     */
    private var url: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val step = DownloadHtmlStep(presenter, completion as Continuation<DownloadHtmlStep>?)
        step.url = value
        return step as Continuation<Unit>
    }

    override fun invoke(html: String, continuation: Continuation<Unit>): Any? {
        // Every emission gets its own step instance, so stored HTML from earlier emissions is
        // never reused.
        return (create(html, continuation) as DownloadHtmlStep).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val html = url as String
        // The indicator is raised before the server is updated, and HtmlLoadCallback is what
        // lowers it.
        presenter.viewState.showLoading()
        val timer = presenter.assetServer
        timer.responseHtml = html
        val callbackHolder = presenter.assetServer
        val callback = HtmlLoadCallback(presenter)
        // Assigning replaces any earlier handler, so only the callback from the latest emission
        // stays registered.
        callbackHolder.onUnknownRequest = callback
        return Unit
    }

    // Hides the loading state.
    class HtmlLoadCallback(private val presenter: BrowserPresenter) : Lambda<Unit>(0), Function0<Unit> {

        override fun invoke() {
            presenter.viewState.hideLoading()
        }
    }
}
