/*
 * Factory functions that Koin calls with the current Scope and the caller's ParametersHolder to
 * build the player's objects. Dependencies come from scope.get(), resolved by the type each
 * constructor parameter expects, and only the two presenter factories read caller values from
 * params. Every invoke constructs a new object.
 */
package app.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.obsatia.BackgroundListeningFlow
import app.obsatia.BackgroundListeningSource
import app.ui.speed.SpeedRateFlow
import com.google.android.exoplayer2.ExoPlayer
import net.galvivik.helper.feature.player.MediaPlayerPresenter
import net.galvivik.helper.feature.player.menu.PlayerMenuPresenter
import net.galvivik.helper.feature.player.playlist.PlayListPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import player.playlist.GetPlayListUseCase

/** Koin definitions of the player module, one per type it provides. */
object PlayerFactory : (Scope, ParametersHolder) -> ExoPlayer {
    /**
     * Builds a default ExoPlayer from the Koin Android context; params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ExoPlayer =
        ExoPlayer.Builder(scope.androidContext()).build()
}

/** Takes the player fragment's arguments as its parameter. */
class MediaPlayerPresenterFactory : (Scope, ParametersHolder) -> MediaPlayerPresenter {
    /**
     * The eight scope.get() calls fill the middle parameters by type, and params.get<Bundle>()
     * fails when the caller passed no Bundle.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = MediaPlayerPresenter(
        scope.androidContext(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
        scope.get(), scope.get(), scope.get(), params.get<Bundle>()
    )
}

class SpeedRateFlowFactory : (Scope, ParametersHolder) -> SpeedRateFlow {
    override fun invoke(scope: Scope, params: ParametersHolder) = SpeedRateFlow(scope.get<DataStore<Preferences>>())
}

/** Takes the menu dialog as its parameter and reads the dialog's arguments. */
class PlayerMenuPresenterFactory : (Scope, ParametersHolder) -> PlayerMenuPresenter {
    /**
     * Both lookups can fail: params.get<Fragment>() when no Fragment was passed, and
     * requireArguments() when that fragment has no arguments.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = PlayerMenuPresenter(
        params.get<Fragment>().requireArguments(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}

class GetPlayListUseCaseFactory : (Scope, ParametersHolder) -> GetPlayListUseCase {
    /**
     * Resolves its one dependency from the scope and ignores params, as the playlist presenter
     * factory below does with its two.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = GetPlayListUseCase(scope.get())
}

class PlayListPresenterFactory : (Scope, ParametersHolder) -> PlayListPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder) = PlayListPresenter(scope.get(), scope.get())
}

class BackgroundListeningFlowFactory : (Scope, ParametersHolder) -> BackgroundListeningFlow {
    override fun invoke(scope: Scope, params: ParametersHolder) = BackgroundListeningFlow(scope.get<DataStore<Preferences>>())
}

class BackgroundListeningSourceFactory : (Scope, ParametersHolder) -> BackgroundListeningSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = BackgroundListeningSource(scope.get<DataStore<Preferences>>())
}
