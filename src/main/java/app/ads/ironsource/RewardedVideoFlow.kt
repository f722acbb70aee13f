package app.ads.ironsource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import usecase.UseCase

class RewardedVideoFlow(
    private val dataStore: DataStore<Preferences>
) : UseCase<Unit, Boolean>(0) {

    /**
     * Takes no parameter and emits the flag read by ShownReader.
     */
    override fun action(): () -> Flow<Boolean> = {
        androidx.activity.result.d_2.I(dataStore, ShownReader)
    }
}
