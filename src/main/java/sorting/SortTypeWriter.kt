/*
 * DataStore edit block that stores the enum's name string under the shared sorting key, the form
 * SortTypeParser reads back with valueOf.
 */
package sorting

import androidx.datastore.preferences.core.MutablePreferences
import model.SortType

class SortTypeWriter(
    val sortType: SortType
): (MutablePreferences) -> Unit {
    override fun invoke(prefs: MutablePreferences) {
        prefs[SortTypeRepository.KEY_SORTING_TYPE] = sortType.name
    }
}
