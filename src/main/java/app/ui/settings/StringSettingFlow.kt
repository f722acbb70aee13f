/*
 * Exposes the stored feature set as display strings, emitting a newly formatted value each time
 * the preferences DataStore emits.
 */
package app.ui.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class StringSettingFlow(
    private val preferences: DataStore<Preferences>,
) : UseCase<Unit, String>(0) {

    override val flowFactory: (Unit) -> Flow<String> = {
        preferences.data.map { StringSetFormatter(it) }
    }

}
