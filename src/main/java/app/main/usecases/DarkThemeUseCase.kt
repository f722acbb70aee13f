/*
 * Use case that writes the given int mode into preferences under is_dark_theme, then emits Unit
 * once the write is done. Each collection of the produced flow performs the write again.
 */
package app.main.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecase.UseCase

class DarkThemeUseCase(
    private val preferences: DataStore<Preferences>,
) : UseCase<Int, Unit>() {
    companion object {
        val DARK_THEME_KEY = intPreferencesKey("is_dark_theme")
    }

    /**
     * This must stay declared above flowFactory. flowFactory reads this field during construction
     * and would otherwise hold null.
     */
    private val setterProvider: (Int) -> Flow<Unit> = DarkThemeSetterProvider()

    override val flowFactory: (Int) -> Flow<Unit> = setterProvider

    private inner class DarkThemeSetterProvider : (Int) -> Flow<Unit> {
        override fun invoke(mode: Int): Flow<Unit> =
            flow { preferences.edit { preferences ->
                preferences[DARK_THEME_KEY] = mode
            }; emit(Unit) }
    }
}
