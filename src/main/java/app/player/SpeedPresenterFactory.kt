/*
 * Koin definition that builds a PlayerSpeedPresenter from the scope's Analytics and the module's
 * single ExoPlayer without using the definition parameters, so speed changes act on the same
 * player instance the rest of the module resolves.
 */
package app.player

import analytics.Analytics
import net.galvivik.helper.feature.player.speed.PlayerSpeedPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SpeedPresenterFactory:Function2<Scope, ParametersHolder, PlayerSpeedPresenter>{
    override fun invoke(scope: Scope, params: ParametersHolder): PlayerSpeedPresenter{
        val  analytics=scope.get<Analytics>()
        val player=scope.get<com.google.android.exoplayer2.ExoPlayer>()
        return PlayerSpeedPresenter(analytics,player)
    }
}
