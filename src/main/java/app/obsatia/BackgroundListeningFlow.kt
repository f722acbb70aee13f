/*
 * Gives UseCase a factory that turns the DataStore's snapshots into the background listening flag;
 * the Unit parameter is ignored.
 */
package app.obsatia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import usecase.UseCase

/**
 * Emits through ReadBackgroundListening, so a preference never written arrives as true rather than
 * being absent.
 */
class BackgroundListeningFlow(
    val dataStore: DataStore<Preferences>,
) : UseCase<Unit, Boolean>(0) {

    /**
     * DataStore emits on any preference change, so distinctUntilChanged keeps unrelated writes
     * from re-sending the same flag.
     */
    override val flowFactory: (Unit) -> Flow<Boolean> = {
        dataStore.data.map(ReadBackgroundListening).distinctUntilChanged()
    }

}
