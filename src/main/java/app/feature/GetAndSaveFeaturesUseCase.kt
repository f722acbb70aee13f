/*
 * Fetches remote config, keeps the flags whose boolean is true, writes their keys to preferences,
 * then logs one analytics event and emits Unit. A new config emission cancels any unfinished
 * write-and-log chain through flatMapLatest.
 */
package app.feature

import analytics.Analytics
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ti.RemoteConfigSource
import usecase.UseCase

class GetAndSaveFeaturesUseCase(
    private val featureRepository: RemoteConfigSource,
    private val dataStore: DataStore<Preferences>,
    private val analytics: Analytics
): UseCase<Unit, Unit>(0) {

    override val flowFactory = { _: Unit ->
        featureRepository.fetchConfig().map { remoteConfig ->
            FeatureFlag.values().filter {
                // Keeps the enum order, which then fixes the order of flags in the logged string.
                remoteConfig.getBoolean(it.key)
            }.toSet()
        }.flatMapLatest { features: Set<FeatureFlag> ->
            // Save the enabled flags, then report them to analytics
            androidx.activity.result.d_2.H(dataStore) {
                // Assigns the whole set, so flags turned off remotely drop out of storage.
                it[HasFeatureUseCase.FEATURES_KEY] = features.map { feature -> feature.key }.toSet()
            }.flatMapLatest {
                flow {
                    // With SUBSCRIPTION and CLOUDS on, this gives subscription0clouds.
                    val flagsString = features.map { it.key }.joinToString("0") { it.removePrefix("feature_") }
                    analytics.logEvent(
                        "app_features",
                        mapOf(
                            "features" to flagsString.ifEmpty { "empty" }
                        )
                    )
                    emit(Unit)
                }
            }
        }
    }
}
