/*
 * Exposes the stored speed rate as a flow of doubles, mapping each DataStore snapshot through
 * SpeedRateReader.
 */
package app.ui.speed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SpeedRateFlow(
    private val preferences: DataStore<Preferences>,
) : UseCase<Unit, Double>(0) {

    override val flowFactory: (Unit) -> Flow<Double> = {
        preferences.data.map { SpeedRateReader(it) }
    }

    companion object {
        /**
         * SpeedRateReader looks up this key, so the value stored under "speed_rate" must be a
         * double to be read.
         */
        val SPEED_RATE_KEY = doublePreferencesKey("speed_rate")
    }

}
