/*
 * Reads the stored sort name and falls back to DATE_DESC when the key is absent. valueOf throws
 * IllegalArgumentException for a stored name that matches no SortType constant.
 */
package sorting

import androidx.datastore.preferences.core.Preferences
import model.SortType

object SortTypeParser: (Preferences) -> SortType {
    override fun invoke(prefs: Preferences): SortType =
        SortType.valueOf(prefs[SortTypeRepository.KEY_SORTING_TYPE] ?: "DATE_DESC")
}
