/*
 * An EditText that hands its whole text to a listener after each paste made from the text context
 * menu.
 */
package net.galvivik.helper.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MonitoringEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    private var pasteListener: ((String) -> Unit)? = null

    override fun onTextContextMenuItem(id: Int): Boolean {
        // The paste is applied first, so the listener sees the text with the pasted content
        // already in it.
        val consumed = super.onTextContextMenuItem(id)
        when (id) {
            // The listener gets the entire field text, or an empty string if there is none, and is
            // skipped if no listener is set.
            android.R.id.paste -> pasteListener?.invoke(text?.toString().orEmpty())
        }
        return consumed
    }

    fun setPasteListener(listener: (String) -> Unit) {
        pasteListener = listener
    }
}
