/*
 * Writes a chosen LayoutType into the layout preferences store and emits one Unit after the edit
 * is saved. It also holds the int key that the reader and the setter share.
 */
package app.layout

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecase.UseCase

class LayoutFlowProvider(
    private val layoutStore: DataStore<Preferences>,
) : UseCase<LayoutType, Unit>(1) {

    override val flowFactory: (LayoutType) -> Flow<Unit> = { layoutType ->
        flow {
            // edit suspends until the write is stored, so the Unit that follows means the value is
            // saved. The flow is cold, so each new collection writes again.
            layoutStore.edit { prefs -> LayoutTypeSetter(layoutType)(prefs) }
            emit(Unit)
        }
    }

    companion object {
        val LAYOUT_TYPE_KEY = intPreferencesKey("layout_type")
    }
}
