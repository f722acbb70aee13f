/*
 * Maps a preferences snapshot to the stored flag, treating a missing key as false.
 */
package app.ads.ironsource

import androidx.datastore.preferences.core.Preferences

object ShownReader : (Preferences) -> Boolean {
    override fun invoke(preferences: Preferences): Boolean =
        preferences[RewardedVideoPrefs.REWARDED_VIDEO_SHOWN_KEY] ?: false
}
