/*
 * Resumes a suspended continuation from a call's two callbacks. b succeeds with the non-null body
 * when response.a.n() holds and otherwise fails with l_2(response); a fails with the throwable.
 */
package al

import java.lang.reflect.Method
import kotlinx.coroutines.CancellableContinuation

class q_2 constructor(@JvmField val a: CancellableContinuation<Any?>) :
    d_2<Any?> {
    override fun b(call: b_2<Any?>, response: h0_2<Any?>) {
        if (response.a.n()) {
            val body = response.b
            if (body == null) {
                // A null body becomes a KotlinNullPointerException that names the method found
                // through the request's n_2 entry.
                val invocation: n_2 = n_2::class.java.cast(call.request().e[n_2::class.java])!!
                val method: Method = invocation.a
                val e = KotlinNullPointerException(
                    "Response from " + method.declaringClass.name + '.' + method.name + " was null but response body type was declared as non-null"
                )
                a.resumeWith(Result.failure(e))
            } else {
                a.resumeWith(Result.success(body))
            }
        } else {
            a.resumeWith(Result.failure(l_2(response)))
        }
    }

    override fun a(call: b_2<Any?>, t: Throwable) {
        a.resumeWith(Result.failure(t))
    }
}
