/*
 * Exposes the boolean stored under RewardedVideoPrefs.REWARDED_VIDEO_SHOWN_KEY as a flow, reading
 * each preferences snapshot through ShownReader.
 */
package app.ads.ironsource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import usecase.UseCase

class RewardedVideoFlow(
    private val dataStore: DataStore<Preferences>
) : UseCase<Unit, Boolean>(0) {

    /**
     * distinctUntilChanged drops repeats, so edits to other preferences that leave this flag
     * unchanged emit nothing.
     */
    override val flowFactory: (Unit) -> Flow<Boolean> = {
        dataStore.data.map(ShownReader).distinctUntilChanged()
    }
}
