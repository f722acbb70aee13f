package app.feature

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class FeaturesFlowUseCase(
    private val dataStore: DataStore<Preferences>
): UseCase<EmptyParams, Flow<Set<String>>>() {

    /**
     * Through FeaturesOrEmpty, a missing stored set reads as no features.
     */
    override val useCase = {
        d_2
            .C(dataStore, FeaturesOrEmpty)
    }
}
