/*
 * Strips white space from each inserted span, e.g. "a b" becomes "ab"; returning null keeps the
 * input unchanged when nothing was removed.
 */
package app.signin

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps white space out of the e-mail field.
 */
class EmailInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filterNot { it.isWhitespace() }
        return if (kept.length == end - start) null else kept
    }
}
