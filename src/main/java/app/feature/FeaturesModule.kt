package app.feature

import androidx.activity.result.d_2
import app.remoteconfig.RemoteConfigInitializer
import app.remoteconfig.RemoteConfigRepositoryFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ti.RemoteConfigSource

object FeaturesModule {
    val module = d_2.G {
        factory { HasFeatureUseCase(get()) }
        factory { FeaturesFlowUseCase(get()) }
        // Each get() fills one constructor argument, in parameter order.
        factory { GetAndSaveFeaturesUseCase(get(), get(), get()) }
        single<FirebaseRemoteConfig>(definition = RemoteConfigInitializer)
        single<RemoteConfigSource>(definition = RemoteConfigRepositoryFactory)
    }
}
