/*
 * Acts as a suspend mapping function from each MediaInfoResult to a Flow. invoke copies the mapper
 * with the item through create, and invokeSuspend returns the chosen flow without suspending. The
 * fallback flow comes from the constructor and is shared by every copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import app.parser.MediaInfoResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.Flow

// Switches to the fallback flow on an error result, otherwise emits the result itself.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$handleUrl\$3", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class HandleUrlFlowMapper(private val flow: Flow<MediaInfoResult>, completion: Continuation<HandleUrlFlowMapper>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<MediaInfoResult, Continuation<Unit>, Any?> {

    /**
     * The result being mapped; create sets it before invokeSuspend reads it.
     */
    private var item: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // The cast admits null, and a null item is not an Error, so it goes down the non-error
        // branch and is passed to h_2.
        val mediaResult = item as MediaInfoResult?
        return if (mediaResult is MediaInfoResult.Error) flow else kotlinx.coroutines.flow.h_2(mediaResult)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each copy receives the same fallback flow, so every Error result switches to that one
        // flow.
        val mapper = HandleUrlFlowMapper(flow, completion as Continuation<HandleUrlFlowMapper>?)
        mapper.item = value
        return mapper as Continuation<Unit>
    }

    override fun invoke(mediaResult: MediaInfoResult, continuation: Continuation<Unit>): Any? {
        return (create(mediaResult, continuation) as HandleUrlFlowMapper).invokeSuspend(Result.success(Unit))
    }
}
