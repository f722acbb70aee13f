/*
 * A function object that reads the signatureKey string from a DataStore Preferences snapshot,
 * usable wherever a (Preferences) -> String is expected.
 */
package app.media

import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import androidx.datastore.preferences.core.Preferences

object YoutubeKeyReader : (Preferences) -> String {
    /**
     * Throws IllegalStateException when the signatureKey lookup yields null.
     */
    override fun invoke(preferences: Preferences): String {
        return preferences[GetInfoFromYoutubeUseCase.signatureKey] ?: error("Not found key")
    }
}
