/*
 * Maps every DataStore snapshot to the stored theme mode, 0 when unset, and observeThemeMode hands
 * out that one shared flow.
 */
package app.main.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Reads the stored theme mode that DarkThemeUseCase writes (0 day, 1 night, 2 system).
 */
class ThemeStore(dataStore: DataStore<Preferences>) {
    val flow: Flow<Int> = dataStore.data.map { it[DarkThemeUseCase.DARK_THEME_KEY] ?: 0 }

    fun observeThemeMode(): Flow<Int> = flow
}
