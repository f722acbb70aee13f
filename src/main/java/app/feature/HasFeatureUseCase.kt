/*
 * Answers whether one flag is on by finding its key in the saved feature set, updating with each
 * preferences change.
 */
package app.feature

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import usecase.UseCase

class HasFeatureUseCase(
    private val dataStore: DataStore<Preferences>
): UseCase<FeatureFlag, Boolean>(1) {

    companion object {
        /**
         * Shared by both reader objects and by the save use case.
         */
        val FEATURES_KEY = stringSetPreferencesKey("features")

    }

    /**
     * Gives false while no set is saved, since a missing set counts as empty.
     */
    override val flowFactory = { feature: FeatureFlag ->
        flowOf<Boolean?>(null).flatMapLatest {
            if (it != null) {
                flowOf(it)
            } else {
                // No value given: read the stored feature set
                dataStore.data.map(FeaturesOrNull).map { features -> (features ?: emptySet()).contains(feature.key) }
            }
        }
    }

}
