/*
 * Function object that appends each text it receives to the wrapped builder.
 */
package app.subscription

internal class StringAppender(private val builder: StringBuilder) : (String) -> Unit {
    override fun invoke(text: String) {
        builder.append(text)
    }
}
