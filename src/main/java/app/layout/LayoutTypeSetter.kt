/*
 * Used inside a DataStore edit. It stores the enum's int under the shared layout key and
 * overwrites any earlier value.
 */
package app.layout

import androidx.datastore.preferences.core.MutablePreferences

internal class LayoutTypeSetter(
    private val layoutType: LayoutType,
) : (MutablePreferences) -> Unit {

    override operator fun invoke(prefs: MutablePreferences) {
        prefs[LayoutFlowProvider.LAYOUT_TYPE_KEY] = layoutType.value
    }
}
