/*
 * Returns the stored sort type name, defaulting to DATE_DESC when the key is unset.
 */
package app.files.subscription

import androidx.datastore.preferences.core.Preferences
import sorting.SortTypeRepository

object SortKeyReader {
    fun read(prefs: Preferences): String {
        return prefs[SortTypeRepository.KEY_SORTING_TYPE] ?: "DATE_DESC"
    }
}
