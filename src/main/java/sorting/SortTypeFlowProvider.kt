/*
 * Use case that streams the current sort order. Each preferences snapshot DataStore emits is
 * mapped through SortTypeParser, and the Unit input is ignored.
 */
package sorting

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.SortType
import usecase.UseCase

class SortTypeFlowProvider(
    val prefs: DataStore<Preferences>
): UseCase<Unit, SortType>(0) {

    override val flowFactory: (Unit) -> Flow<SortType> = {
        prefs.data.map(SortTypeParser)
    }
}
