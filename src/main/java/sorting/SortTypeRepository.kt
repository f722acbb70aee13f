/*
 * Use case that saves a chosen SortType to DataStore and emits Unit once the write is done. The
 * key in its companion is shared with SortTypeParser and SortTypeWriter, so reads and writes use
 * one entry.
 */
package sorting

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.SortType
import usecase.UseCase

class SortTypeRepository(
    val prefs: DataStore<Preferences>
): UseCase<SortType, Unit>(1) {

    override val flowFactory: (SortType) -> Flow<Unit> = { sortType ->
        flow {
            // edit suspends until the change is applied, so Unit is emitted only after the write.
            // Nothing is written until the flow is collected.
            prefs.edit(SortTypeWriter(sortType))
            emit(Unit)
        }
    }

    companion object {
        val KEY_SORTING_TYPE = stringPreferencesKey("key_sorting_type")
    }

}
