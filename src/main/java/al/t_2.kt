/*
 * Resumes the continuation with the whole response, whatever its outcome, and fails it only with a
 * throwable passed to a.
 */
package al

import kotlinx.coroutines.CancellableContinuation

class t_2 constructor(@JvmField val a: CancellableContinuation<Any?>) :
    d_2<Any?> {
    override fun b(call: b_2<Any?>, response: h0_2<Any?>) {
        a.resumeWith(Result.success(response))
    }

    override fun a(call: b_2<Any?>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
