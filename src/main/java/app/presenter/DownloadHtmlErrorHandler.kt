/*
 * Handles a failure of the HTML download flow with a suspend lambda shaped like a flow catch
 * action, which receives the collector and the thrown error. invoke builds a fresh handler for
 * each failure, stores the throwable in error and then runs invokeSuspend directly. invokeSuspend
 * finishes without suspending, logs the stack trace and forwards the message to the presenter's
 * view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.browser.browser.BrowserPresenter

// Prints the failure and shows its message, if there is one.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$downloadHtmlFlow\$3", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class DownloadHtmlErrorHandler(private val presenter: BrowserPresenter, completion: Continuation<DownloadHtmlErrorHandler>?) :
        SuspendLambda(3, completion as Continuation<Any?>?), Function3<FlowCollector<*>?, Throwable, Continuation<Unit>, Any?> {

    /**
     * Set by invoke just before invokeSuspend runs; if it is still null at that point, the
     * non-null assertion throws.
     */
    private var error: Throwable? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val throwable = error!!
        throwable.printStackTrace()
        val message = throwable.message
        // A throwable with a null message is only printed and never reaches the user.
        if (message != null) {
            presenter.viewState.showError(message)
        }
        return Unit
    }

    override fun invoke(collector: FlowCollector<*>?, throwable: Throwable, continuation: Continuation<Unit>): Any? {
        val handler = DownloadHtmlErrorHandler(presenter, continuation as Continuation<DownloadHtmlErrorHandler>?)
        handler.error = throwable
        // The handler is completed immediately with a success result, so the stored throwable is
        // never overwritten by the result argument.
        return handler.invokeSuspend(Result.success(Unit))
    }
}
