package app.player

import analytics.Analytics
import net.galvivik.helper.feature.player.speed.PlayerSpeedPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: each call builds a new presenter but pulls both dependencies from the scope, so
 * the player is the shared single.
 */
class SpeedPresenterFactory:Function2<Scope, ParametersHolder, PlayerSpeedPresenter>{
    override fun invoke(p0: Scope, p1: ParametersHolder): PlayerSpeedPresenter{
        val  analytics=p0.get<Analytics>()
        val player=p0.get<com.google.android.exoplayer2.ExoPlayer>()
        // Argument order must match the presenter constructor: analytics first, then player.
        return PlayerSpeedPresenter(analytics,player)
    }
}
