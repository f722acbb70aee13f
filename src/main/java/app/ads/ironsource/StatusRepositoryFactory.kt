package app.ads.ironsource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StatusRepositoryFactory : Function2<Scope, ParametersHolder, RewardedVideoFlow> {

    override fun invoke(scope: Scope, params: ParametersHolder): RewardedVideoFlow {
        // Built on the same q0.i_2 dependency that SettingsFactory resolves.
        return RewardedVideoFlow(scope.get())
    }
}
