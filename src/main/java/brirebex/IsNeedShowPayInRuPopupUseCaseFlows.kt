package brirebex

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.feature.FeaturesFlowUseCase
import app.subscription2.ActiveStatusFlowProvider
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.x_2
import subscription.geo.IsGeoRuUseCase

/**
 * Each filter drops values that fail its check instead of passing them on, so nothing signals that
 * a condition has stopped holding.
 */
class IsNeedShowPayInRuPopupUseCaseFlows(
    private val preferences: DataStore<Preferences>,
    private val subscriptionRepository: ActiveStatusFlowProvider,
    private val subscriptionFeature : FeaturesFlowUseCase,
    private val brireBexRepository: IsGeoRuUseCase,
) : UseCase(0) {
    // Emits only while the subscription feature is on, the RU geo flow is true,
    // the popup flag is still set and the active status is false
    private val flowProvider: () -> Flow<Boolean> = {
        SubscriptionFeatureFlow(subscriptionFeature.featuresFlow)
            .let { ba.d_2.t({ brireBexRepository.isGeoRuFlow }, it) }
            .let(::TrueFilterFlow)
            .let { ba.d_2.t({ androidx.activity.result.d_2.C(preferences, PayInRuFlagDefaultValue) }, it) }
            .let(::TrueFilterPrimitiveFlow)
            .let { ba.d_2.t({ x_2(subscriptionRepository.activeStatusFlow) }, it) }
            .let(::FalseFilterFlow)
    }

    /**
     * FalseFilterFlow ends the chain, so collectors only ever receive false, and the emission
     * itself is the signal.
     */
    override val showFlow: () -> Flow<Boolean>
        get() = flowProvider
}
