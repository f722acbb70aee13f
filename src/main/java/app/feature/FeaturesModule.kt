/*
 * Registers the feature use cases with Koin as factories, so each injection gets a new instance,
 * and the remote config client and source as singletons built by initializer objects.
 */
package app.feature

import app.remoteconfig.RemoteConfigInitializer
import app.remoteconfig.RemoteConfigRepositoryFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.dsl.module
import ti.RemoteConfigSource

object FeaturesModule {
    val module = module {
        factory { HasFeatureUseCase(get()) }
        factory { FeaturesFlowUseCase(get()) }
        factory { GetAndSaveFeaturesUseCase(get(), get(), get()) }
        single<FirebaseRemoteConfig>(definition = RemoteConfigInitializer)
        single<RemoteConfigSource>(definition = RemoteConfigRepositoryFactory)
    }
}
