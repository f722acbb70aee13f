/*
 * Reads the int under the shared layout key and treats a missing key as 0. A store that has never
 * been written therefore yields LINEAR.
 */
package app.layout

import androidx.datastore.preferences.core.Preferences

internal object LayoutTypeReader : (Preferences) -> LayoutType {
    override operator fun invoke(prefs: Preferences): LayoutType {
        val value = prefs[LayoutFlowProvider.LAYOUT_TYPE_KEY] ?: 0
        return LayoutType.fromValue(value)
    }
}
