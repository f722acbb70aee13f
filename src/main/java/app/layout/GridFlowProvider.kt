package app.layout

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import usecase.UseCase

internal class GridFlowProvider(
    private val layoutStore: DataStore<Preferences>,
) : UseCase(0) {

    /**
     * Emits on every preferences change, including unrelated keys, so values can repeat.
     */
    override fun gridFlow(): () -> Flow<LayoutType> = {
        layoutStore.data.map { prefs -> LayoutTypeReader(prefs) }
    }

}
