/*
 * Koin definition that builds the ads manager from the rewarded-video prefs, the rewarded-video
 * flow, analytics and the subscription provider in the scope. The passed parameters are ignored.
 */
package app.ads.ironsource

import analytics.Analytics
import app.subscription.SubscriptionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdsManagerFactory : Function2<Scope, ParametersHolder, IronSourceAds> {

    override fun invoke(scope: Scope, params: ParametersHolder): IronSourceAds {
        return IronSourceAdsManager(
            scope.get<RewardedVideoPrefs>(),
            scope.get<RewardedVideoFlow>(),
            scope.get<Analytics>(),
            scope.get<SubscriptionProvider>()
        )
    }
}
