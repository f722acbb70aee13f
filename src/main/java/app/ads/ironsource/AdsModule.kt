package app.ads.ironsource

import androidx.activity.result.d_2

val adsModule: uk.a_2 = d_2.G {
    val rootScopeQualifier = xk.a_2.c
    // The manager is registered under the IronSourceAds interface, so callers resolve it by that
    // type.
    val managerInstanceFactory = af.d_2.l(
        qk.a_2(rootScopeQualifier, IronSourceAds::class, null, AdsManagerFactory, 1),
        this
    )
    // eager creation when the module is created at start
    if (a) {
        c.add(managerInstanceFactory)
    }
    // The flow and prefs are registered under their own classes, which is how AdsManagerFactory
    // resolves them.
    a(sk.a_2(qk.a_2(rootScopeQualifier, RewardedVideoFlow::class, null, StatusRepositoryFactory(), 2)))
    a(sk.a_2(qk.a_2(rootScopeQualifier, RewardedVideoPrefs::class, null, SettingsFactory(), 2)))
}
