/*
 * Calls cancel() on the held a on every invocation and ignores the throwable argument.
 */
package al

class o constructor(@JvmField val a: b_2<*>) : (Throwable?) -> Unit {
    override operator fun invoke(e: Throwable?) {
        a.cancel()
    }
}
