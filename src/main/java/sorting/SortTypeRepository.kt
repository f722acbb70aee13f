package sorting

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import model.SortType

class SortTypeRepository(
    val prefs: DataStore<Preferences>
): UseCase(1) {

    /**
     * Each call builds a new SortTypeWriter bound to the chosen sort type.
     */
    override val actionWithParam: (SortType) -> Flow<Unit> = { sortType ->
        d_2.H(prefs, SortTypeWriter(sortType))
    }

    companion object {
        /**
         * Shared by SortTypeParser and SortTypeWriter; renaming it loses the saved choice, so
         * reads fall back to DATE_DESC.
         */
        val KEY_SORTING_TYPE = stringPreferencesKey("key_sorting_type")
    }

}
