package app.ads.ironsource

import t0.a_2

class BooleanSettingWriter(private val enabled: Boolean) : (a_2) -> Unit {

    /**
     * Writes the flag under the same key RewardedVideoPrefs uses.
     */
    override fun invoke(prefs: a_2) {
        prefs.d(RewardedVideoPrefs.REWARDED_VIDEO_SHOWN_KEY, enabled)
    }
}
