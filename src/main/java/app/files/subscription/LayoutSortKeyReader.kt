/*
 * Reads the stored sort type name, falling back to DATE_DESC when the key is absent.
 */
package app.files.subscription

import androidx.datastore.preferences.core.Preferences
import sorting.SortTypeRepository

object LayoutSortKeyReader {
    fun read(prefs: Preferences): String {
        return prefs[SortTypeRepository.KEY_SORTING_TYPE] ?: "DATE_DESC"
    }
}
