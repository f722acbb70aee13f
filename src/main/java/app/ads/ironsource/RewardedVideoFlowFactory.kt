/*
 * A Koin definition function that builds a RewardedVideoFlow from one dependency Koin resolves in
 * the calling scope.
 */
package app.ads.ironsource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardedVideoFlowFactory : Function2<Scope, ParametersHolder, RewardedVideoFlow> {

    override fun invoke(scope: Scope, params: ParametersHolder): RewardedVideoFlow {
        // Built on the same DataStore<Preferences> that RewardedVideoPrefsFactory resolves.
        return RewardedVideoFlow(scope.get())
    }
}
