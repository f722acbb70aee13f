package app.ads.ironsource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import usecase.UseCase

class RewardedVideoPrefs(
    private val dataStore: DataStore<Preferences>
) : UseCase<Boolean, Unit>(1) {

    companion object {
        /**
         * Saved under this name; changing the string makes values already written unreadable, and
         * ShownReader reads this same key.
         */
        val REWARDED_VIDEO_SHOWN_KEY =
            booleanPreferencesKey("key_rewarded_video_showed")
    }

    /**
     * Takes the shown flag as its single parameter.
     */
    override fun actionWithParams(): (Boolean) -> Flow<Unit> = { isShown ->
        androidx.activity.result.d_2.H(dataStore, SaveRewardedVideoShown(isShown))
    }
}
