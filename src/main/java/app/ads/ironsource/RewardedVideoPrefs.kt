/*
 * Writes the boolean argument into the preferences store with BooleanSettingWriter and emits Unit
 * once the suspend edit has returned; RewardedVideoFlow observes the same key.
 */
package app.ads.ironsource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecase.UseCase

class RewardedVideoPrefs(
    private val dataStore: DataStore<Preferences>
) : UseCase<Boolean, Unit>(1) {

    companion object {
        /**
         * ShownReader reads this key too; changing the string would orphan values already stored.
         */
        val REWARDED_VIDEO_SHOWN_KEY =
            booleanPreferencesKey("key_rewarded_video_showed")
    }

    /**
     * The flow is cold: nothing is written until it is collected, and each collection performs the
     * edit again.
     */
    override val flowFactory: (Boolean) -> Flow<Unit> = { isShown ->
        flow { dataStore.edit(BooleanSettingWriter(isShown)); emit(Unit) }
    }
}
