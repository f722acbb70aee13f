/*
 * Combines feature flags, RU geo status, the stored popup flag and subscription status into one
 * Boolean flow that emits only false, meaning no active subscription. Each flatMapLatest stage
 * starts only after the filter before it passes a value, and it restarts its inner flow on every
 * newer upstream value.
 */
package brirebex

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.feature.FeaturesFlowUseCase
import app.subscription2.SubscribeIsSubscriptionActiveUseCase
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import subscription.geo.IsGeoRuUseCase

class IsNeedShowPayInRuPopupUseCaseFlows(
    private val preferences: DataStore<Preferences>,
    private val subscriptionRepository: SubscribeIsSubscriptionActiveUseCase,
    private val subscriptionFeature : FeaturesFlowUseCase,
    private val brireBexRepository: IsGeoRuUseCase,
) : UseCase<Unit, Boolean>(0) {
    // Emits only while the subscription feature is on, the RU geo flow is true,
    // the popup flag is still set and the active status is false
    private val flowProvider: () -> Flow<Boolean> = {
        SubscriptionFeatureFlow(subscriptionFeature.observe())
            .flatMapLatest { brireBexRepository.observe() }
            .let(::TrueFilterFlow)
            .flatMapLatest { preferences.data.map(PayInRuFlagDefaultValue) }
            .let(::TrueFilterPrimitiveFlow)
            .flatMapLatest { subscriptionRepository.observe().distinctUntilChanged() }
            .let(::FalseFilterFlow)
    }

    /**
     * The Unit input is ignored, and each call builds a new chain, so every collector subscribes
     * to all four sources separately.
     */
    override val flowFactory: (Unit) -> Flow<Boolean>
        get() = { flowProvider() }
}
