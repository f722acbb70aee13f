package app.feature

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class HasFeatureUseCase(
    private val dataStore: DataStore<Preferences>
): ParamsUseCase<FeatureFlag, Flow<Boolean>>() {

    companion object {
        /**
         * One string set holds the keys of all enabled flags.
         */
        val FEATURES_KEY = stringSetPreferencesKey("features")

    }

    /**
     * Without a stored set, every feature reads as off.
     */
    override val useCase = { feature: FeatureFlag ->
        ba.d_2.t({
            // A non-null value is emitted as is, without reading storage.
            if (it != null) {
                flowOf(it)
            } else {
                // No value given: read the stored feature set
                androidx.activity.result.d_2.C(
                    dataStore,
                    FeaturesOrNull
                ).map { features -> (features ?: emptySet()).contains(feature.key) }
            }
        }, flowOf<Boolean?>(null))
    }

}
