package app.main.usecases

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import usecase.UseCase

class DarkThemeUseCase(
    private val preferences: DataStore<Preferences>,
) : UseCase<Int, Unit>() {
    companion object {
        /**
         * Holds an Int mode, not a boolean, despite the is_dark_theme name.
         */
        val DARK_THEME_KEY = intPreferencesKey("is_dark_theme")
    }

    private val setterProvider: (Int) -> Flow<Unit> = DarkThemeSetterProvider()

    override val flowFactory: (Int) -> Flow<Unit> get() = setterProvider

    private inner class DarkThemeSetterProvider : (Int) -> Flow<Unit> {
        /**
         * The mode is stored as given, with no range check here.
         */
        override fun invoke(mode: Int): Flow<Unit> =
            d_2.H(preferences) { preferences ->
                preferences[DARK_THEME_KEY] = mode
            }
    }
}
