/*
 * Supplies a use case flow of layout and sort type pairs, taking the layout from the grid provider
 * and the sort type from the stored preference name.
 */
package app.files.subscription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.layout.GridFlowProvider
import app.layout.LayoutType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import model.SortType
import usecase.UseCase

class LayoutAndSortFlowUseCase(
    private val layoutRepository: GridFlowProvider,
    private val settingsStore: DataStore<Preferences>
) : UseCase<Unit, Pair<LayoutType, SortType>>(0) {
    /**
     * combine waits until both sides have emitted once, then emits a new pair whenever either side
     * changes, reusing the latest value of the other side.
     */
    override val flowFactory: (Unit) -> Flow<Pair<LayoutType, SortType>> = {
        layoutRepository.observe()
            .combine(
                settingsStore.data.map { prefs -> LayoutSortKeyReader.read(prefs) }
                    .let(::SortTypeEnumFlow)
            ) { layoutType, sortType ->
                layoutType to sortType
            }
    }
}
