package app.feature

import androidx.activity.result.d_2

object FeaturesModule {
    val module = d_2.G {
        factory { HasFeatureUseCase(get()) }
        factory { FeaturesFlowUseCase(get()) }
        // Each get() fills one constructor argument, in parameter order.
        factory { GetAndSaveFeaturesUseCase(get(), get(), get()) }
    }
}
