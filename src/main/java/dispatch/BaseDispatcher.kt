/*
 * Provides a base coroutine interceptor. Intercepted continuations are wrapped in a
 * DispatchedContinuation bound to this dispatcher, and subclasses supply how a Runnable runs
 * through dispatchRunnable, which dispatchTo reaches by default. The polymorphic Key lets a
 * context be queried either by ContinuationInterceptor or by BaseDispatcher.Key.
 */
package dispatch

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey
import kotlinx.coroutines.internal.DispatchedContinuation

abstract class BaseDispatcher : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    open fun dispatchTo(context: CoroutineContext, block: Runnable) {
        dispatchRunnable(context, block)
    }

    /**
     * Only an InlineDispatcher subclass reports that no dispatch is needed; every other subclass
     * does unless it overrides this.
     */
    open fun isDispatchNeeded(): Boolean = this !is InlineDispatcher

    // Resolves both ContinuationInterceptor and any sub key derived from it.
    @OptIn(ExperimentalStdlibApi::class)
    final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        getPolymorphicElement(key)

    /**
     * Removes this element when the key is ContinuationInterceptor or BaseDispatcher.Key, which
     * keeps get and minusKey consistent.
     */
    @OptIn(ExperimentalStdlibApi::class)
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        minusPolymorphicKey(key)

    final override fun <T : Any?> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
        return DispatchedContinuation(this, continuation)
    }

    /**
     * Precondition: the continuation must be one returned by interceptContinuation, otherwise the
     * cast throws ClassCastException.
     */
    final override fun releaseInterceptedContinuation(continuation: Continuation<*>) {
        (continuation as DispatchedContinuation<*>).release()
    }

    override fun toString(): String = "${javaClass.simpleName}@${hexAddress(this)}"

    abstract fun dispatchRunnable(context: CoroutineContext, block: Runnable)

    /**
     * Key for [ContinuationInterceptor].
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key :
        AbstractCoroutineContextKey<ContinuationInterceptor, BaseDispatcher>(
            ContinuationInterceptor,
            { it as? BaseDispatcher }
        )
}
