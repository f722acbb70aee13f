/*
 * Throws an exception from a suspend function by suspending first, then resuming the intercepted
 * continuation with the exception as a failure from inside the y0 block.
 */
@file:JvmName("KotlinExtensions")

package al

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// equivalent of suspendable `throw e`
suspend fun Exception.suspendAndThrow(): Nothing = suspendCoroutineUninterceptedOrReturn {
    ie.k0_2.a.y0(it.context) {
        this@suspendAndThrow.let { e -> it.intercepted().resumeWith(Result.failure(e)) }
    }
    COROUTINE_SUSPENDED
}
