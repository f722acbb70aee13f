package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

/** Each upstream value is turned into a flow whose values are emitted, until the next value. */
fun <T, R> flatMapFlow(transform: suspend (T) -> Flow<R>, upstream: Flow<T>): Flow<R> =
    upstream.flatMapLatest(transform)

/** Runs the action's flow to completion for each value before passing the value on. */
fun <T> Flow<T>.onEachFlow(action: suspend (T) -> Flow<*>): Flow<T> = onEach { action(it).collect() }
