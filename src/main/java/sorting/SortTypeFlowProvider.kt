package sorting

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import model.SortType

/**
 * Read side of the sort preference; SortTypeRepository holds the matching write side.
 */
class SortTypeFlowProvider(
    val prefs: DataStore<Preferences>
): UseCase(0) {

    override val action: () -> Flow<SortType> = {
        d_2.C(prefs, SortTypeParser)
    }
}
