/*
 * Resumes the continuation with response.b, null allowed, when response.a.n() holds, and otherwise
 * fails it with l_2(response); a fails it with the throwable.
 */
package al

import kotlinx.coroutines.CancellableContinuation

class r_2 constructor(@JvmField val a: CancellableContinuation<Any?>) :
    d_2<Any?> {
    override fun b(call: b_2<Any?>, response: h0_2<Any?>) {
        if (response.a.n()) {
            a.resumeWith(Result.success(response.b))
        } else {
            a.resumeWith(Result.failure(l_2(response)))
        }
    }

    override fun a(call: b_2<Any?>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
