package app.ads.ironsource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsFactory : Function2<Scope, ParametersHolder, RewardedVideoPrefs> {

    override fun invoke(scope: Scope, params: ParametersHolder): RewardedVideoPrefs {
        // Built on the same q0.i_2 dependency that StatusRepositoryFactory resolves.
        return RewardedVideoPrefs(scope.get())
    }
}
