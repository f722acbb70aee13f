/*
 * Both execute and observe invoke flowFactory on each call and return its flow.
 */
package usecase

import kotlinx.coroutines.flow.Flow

/**
 * Base of the use cases: a subclass gives [flowFactory], callers run it with [execute] or
 * [observe] (no argument for a use case that takes Unit). critical is 1 for use cases that take a
 * parameter and 0 for the others, as the subclasses pass it.
 */
abstract class UseCase<in P, out R>(critical: Int = 0) {
    protected abstract val flowFactory: (P) -> Flow<R>

    fun execute(params: P): Flow<R> = flowFactory(params)

    fun observe(params: P): Flow<R> = execute(params)

    /**
     * The cast is unchecked, so nothing here stops a call on a use case whose P is not Unit; its
     * factory then gets Unit.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(): Flow<R> = execute(Unit as P)

    fun observe(): Flow<R> = execute()
}
