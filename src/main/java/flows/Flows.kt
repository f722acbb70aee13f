package flows

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/** Each value of [upstream] switches to the flow that [transform] makes of it. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T, R> flatMapFlow(transform: suspend (T) -> Flow<R>, upstream: Flow<T>): Flow<R> =
    upstream.flatMapLatest(transform)

/** Runs the flow that [action] makes of each value to its end, then passes the value on. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.onEachFlow(action: suspend (T) -> Flow<*>): Flow<T> =
    flatMapConcat { value -> action(value).map { value } }
