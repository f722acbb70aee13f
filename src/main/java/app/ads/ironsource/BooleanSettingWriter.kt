/*
 * DataStore edit block that stores its fixed flag under the rewarded-video-shown preference key.
 */
package app.ads.ironsource

import androidx.datastore.preferences.core.MutablePreferences

class BooleanSettingWriter(private val enabled: Boolean) : (MutablePreferences) -> Unit {

    override fun invoke(prefs: MutablePreferences) {
        prefs[RewardedVideoPrefs.REWARDED_VIDEO_SHOWN_KEY] = enabled
    }
}
