/*
 * A Koin definition function that builds a RewardedVideoPrefs from one dependency Koin resolves by
 * type in the calling scope.
 */
package app.ads.ironsource

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RewardedVideoPrefsFactory : Function2<Scope, ParametersHolder, RewardedVideoPrefs> {

    override fun invoke(scope: Scope, params: ParametersHolder): RewardedVideoPrefs {
        // Built on the same DataStore<Preferences> that RewardedVideoFlowFactory resolves.
        return RewardedVideoPrefs(scope.get())
    }
}
