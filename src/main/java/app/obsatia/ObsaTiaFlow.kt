package app.obsatia

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import usecase.UseCase

/**
 * Emits through ReadObsaTia, so a preference never written arrives as true rather than
 * being absent.
 */
class ObsaTiaFlow(
    val dataStore: DataStore<Preferences>,
) : UseCase<Unit, Boolean>(0) {

    override val flowFactory: (Unit) -> Flow<Boolean> = {
        d_2.I(dataStore, ReadObsaTia)
    }

}
