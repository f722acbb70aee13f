/*
 * Maps each emission of the layout preferences store to a LayoutType, so collectors get the stored
 * layout first and then each later change.
 */
package app.layout

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import usecase.UseCase

class GridFlowProvider(
    private val layoutStore: DataStore<Preferences>,
) : UseCase<Unit, LayoutType>(0) {

    override val flowFactory: (Unit) -> Flow<LayoutType> = {
        layoutStore.data.map { prefs -> LayoutTypeReader(prefs) }
    }

}
