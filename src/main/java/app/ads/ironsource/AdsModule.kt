/*
 * Registers the ads manager as one shared instance, while the rewarded-video flow and prefs are
 * built anew on each request.
 */
package app.ads.ironsource

import org.koin.core.module.Module
import org.koin.dsl.module

val adsModule: Module = module {
    single<IronSourceAds>(definition = AdsManagerFactory)
    factory(definition = RewardedVideoFlowFactory())
    factory(definition = RewardedVideoPrefsFactory())
}
