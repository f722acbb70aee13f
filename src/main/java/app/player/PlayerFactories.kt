package app.player

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.obsatia.ObsaTiaFlow
import app.obsatia.ObsaTiaSource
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
    override fun invoke(scope: Scope, params: ParametersHolder): ExoPlayer =
        ExoPlayer.Builder(scope.androidContext()).build()
}

/** Takes the player fragment's arguments as its parameter. */
class MediaPlayerPresenterFactory : (Scope, ParametersHolder) -> MediaPlayerPresenter {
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
    override fun invoke(scope: Scope, params: ParametersHolder) = PlayerMenuPresenter(
        params.get<Fragment>().requireArguments(), scope.get(), scope.get(), scope.get(), scope.get()
    )
}

class GetPlayListUseCaseFactory : (Scope, ParametersHolder) -> GetPlayListUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder) = GetPlayListUseCase(scope.get())
}

class PlayListPresenterFactory : (Scope, ParametersHolder) -> PlayListPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder) = PlayListPresenter(scope.get(), scope.get())
}

class ObsaTiaFlowFactory : (Scope, ParametersHolder) -> ObsaTiaFlow {
    override fun invoke(scope: Scope, params: ParametersHolder) = ObsaTiaFlow(scope.get<DataStore<Preferences>>())
}

class ObsaTiaSourceFactory : (Scope, ParametersHolder) -> ObsaTiaSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = ObsaTiaSource(scope.get<DataStore<Preferences>>())
}
