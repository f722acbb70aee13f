package app.main.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import flows.flatMapFlow
import flows.onEachFlow
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import usecase.UseCase

class StartShowUseCase(
    private val interstitialRepository: HasFeatureUseCase,
    private val subscriptionStatus: SubscriptionProvider,
    private val preferences: DataStore<Preferences>,
) : UseCase<Unit, ShowAdType>() {
    companion object {
        private val LAST_SHOWN_KEY = longPreferencesKey("paywall_last_time_shown")
        /**
         * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        private val PAYWALL_INTERVAL_MILLIS = 1.days.inWholeMilliseconds
    }

    private val flowProvider: () -> Flow<ShowAdType> = StartShowFlowProvider()

    override val flowFactory: (Unit) -> Flow<ShowAdType> = { flowProvider() }

    private inner class StartShowFlowProvider : () -> Flow<ShowAdType> {
        override fun invoke(): Flow<ShowAdType> =
            flatMapFlow(
                { isRemoveStartInterstitialAndInactiveStatus ->
                    if (isRemoveStartInterstitialAndInactiveStatus) {
                        // A missing time reads as 0, so on first run the interval has already
                        // passed and a paywall is due.
                        preferences.data.map { preferences -> preferences[LAST_SHOWN_KEY] ?: 0L }
                            .map { lastTimeShown ->
                                val shouldShowPaywall =
                                    System.currentTimeMillis() >
                                        // Strictly greater, so exactly one day later is not
                                        // enough. For example, last shown at 1,000 gives a paywall
                                        // from 86,401,001 ms.
                                        lastTimeShown + PAYWALL_INTERVAL_MILLIS
                                if (shouldShowPaywall) {
                                    ShowAdType.PAYWALL
                                } else {
                                    ShowAdType.NOTHING
                                }
                            }.onEachFlow { showAdType ->
                                // remembers when the paywall was shown last
                                if (showAdType == ShowAdType.PAYWALL) {
                                    // The time is taken again at write, so it can be a little
                                    // later than the check above.
                                    flow { preferences.edit { edit ->
                                        edit[LAST_SHOWN_KEY] = System.currentTimeMillis()
                                    }; emit(Unit) }
                                } else {
                                    // Other results write nothing, so the last shown time is kept.
                                    flowOf(Unit)
                                }
                            }
                    } else {
                        // Interstitial is chosen unless the flag is on and the subscription is
                        // INACTIVE.
                        flowOf(ShowAdType.INTERSTITIAL)
                    }
                },
                combine(
                    interstitialRepository.observe(
                        FeatureFlag.REMOVE_START_INTERSTITIAL,
                    ),
                    subscriptionStatus.getStatus(),
                ) { isRemoveStartInterstitial, subscriptionStatus ->
                    isRemoveStartInterstitial &&
                        subscriptionStatus == SubscriptionStatus.INACTIVE
                }.distinctUntilChanged(),
            )
    }
}
