/*
 * Each invocation calls cancel() on the held a; the throwable passed in is ignored.
 */
package al

class p_2 constructor(@JvmField val a: b_2<*>) : (Throwable?) -> Unit {
    override operator fun invoke(e: Throwable?) {
        a.cancel()
    }
}
