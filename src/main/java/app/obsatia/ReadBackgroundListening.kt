/*
 * Turns one preferences snapshot into the background listening flag; BackgroundListeningFlow
 * applies it to each snapshot.
 */
package app.obsatia

import androidx.datastore.preferences.core.Preferences

/**
 * Shared mapping, so every reader applies the same default for an unwritten key.
 */
object ReadBackgroundListening : (Preferences) -> Boolean {

    override fun invoke(preferences: Preferences): Boolean {
        // Enabled unless the preference has been written otherwise
        return preferences[BackgroundListeningSource.BACKGROUND_LISTENING_KEY] ?: true
    }
}
