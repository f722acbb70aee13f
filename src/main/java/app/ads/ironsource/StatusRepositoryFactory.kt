package app.ads.ironsource

import vk.a_2
import yk.d_2

class StatusRepositoryFactory : Function2<d_2, a_2, Any> {

    override fun invoke(scope: d_2, params: a_2): Any {
        // Built on the same q0.i_2 dependency that SettingsFactory resolves.
        return RewardedVideoFlow(scope.a(null, q0.i_2::class, null))
    }
}
