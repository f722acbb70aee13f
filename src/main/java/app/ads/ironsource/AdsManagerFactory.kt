package app.ads.ironsource

import analytics.Analytics
import app.subscription.SubscriptionProvider
import vk.a_2
import yk.d_2

object AdsManagerFactory : Function2<d_2, a_2, Any> {

    override fun invoke(scope: d_2, params: a_2): Any {
        // Dependencies are resolved from the scope in constructor order, with no qualifier or
        // parameters.
        return IronSourceAdsManager(
            scope.a(null, RewardedVideoPrefs::class, null),
            scope.a(null, RewardedVideoFlow::class, null),
            scope.a(null, Analytics::class, null),
            scope.a(null, SubscriptionProvider::class, null)
        )
    }
}
