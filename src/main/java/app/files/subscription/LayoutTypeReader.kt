/*
 * Reads the layout type from a preferences snapshot under the key that LayoutFlowProvider defines.
 */
package app.files.subscription

import androidx.datastore.preferences.core.Preferences
import app.layout.LayoutFlowProvider

object LayoutTypeReader {
    fun read(prefs: Preferences): Int {
        // A store with no saved layout reads as 0.
        return prefs[LayoutFlowProvider.LAYOUT_TYPE_KEY] ?: 0
    }
}
