/*
 * Reads the stored speed rate, falling back to 1.0 when none is saved.
 */
package app.ui.speed

import androidx.datastore.preferences.core.Preferences

object SpeedRateReader : (Preferences) -> Double {
    override fun invoke(preferences: Preferences) =
        preferences[SpeedRateFlow.SPEED_RATE_KEY] ?: 1.0
}
