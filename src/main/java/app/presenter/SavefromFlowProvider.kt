/*
 * A suspend function that maps a url String to a flow built by x_2 from presenter.events. The url
 * argument is ignored, so every call works from the same presenter events. invoke creates a copy
 * through create and runs invokeSuspend once, which returns without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import net.galvivik.helper.browser.browser.BrowserPresenter

// Exposes the presenter's event flow as a read-only flow.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$handleUrl\$savefromFlow\$1", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class SavefromFlowProvider(private val presenter: BrowserPresenter, completion: Continuation<SavefromFlowProvider>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<String, Continuation<Unit>, Any?> {

    override fun invoke(url: String, continuation: Continuation<Unit>): Any? {
        return (create(url, continuation) as SavefromFlowProvider).invokeSuspend(Result.success(Unit))
    }

    /**
     * value is dropped, because the result does not depend on the url; copies differ only in their
     * completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SavefromFlowProvider(presenter, completion as Continuation<SavefromFlowProvider>?) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val events = presenter.events
        // x_2 receives presenter.events as it is at the time of the call.
        return kotlinx.coroutines.flow.x_2(events)
    }
}
