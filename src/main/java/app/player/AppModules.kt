/*
 * Builds the Koin module for the player feature. The ExoPlayer is registered as a single, so the
 * container holds one instance, while presenters, flows and the playlist use case are built again
 * on each request by factory objects of the form (Scope, ParametersHolder) -> T.
 * SpeedPresenterFactory resolves that same single player out of the scope, so the speed presenter
 * controls the instance every other resolver receives.
 */
package app.player

import app.ui.speed.SpeedRateFlow
import app.obsatia.BackgroundListeningFlow
import app.obsatia.BackgroundListeningSource
import net.galvivik.helper.feature.player.MediaPlayerPresenter
import net.galvivik.helper.feature.player.menu.PlayerMenuPresenter
import net.galvivik.helper.feature.player.playlist.PlayListPresenter
import net.galvivik.helper.feature.player.speed.PlayerSpeedPresenter
import com.google.android.exoplayer2.ExoPlayer
import notification.IntentProvider
import notification.NotificationHolder
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import player.playlist.GetPlayListUseCase

val playerModule=module{
    // Being a single, the container keeps one player; as a factory each resolver would get its own
    // player.
    single<ExoPlayer>(definition = PlayerFactory)
    factory<MediaPlayerPresenter>(definition = MediaPlayerPresenterFactory())
    factory<SpeedRateFlow>(definition = SpeedRateFlowFactory())
    factory<PlayerMenuPresenter>(definition = PlayerMenuPresenterFactory())
    factory<GetPlayListUseCase>(definition = GetPlayListUseCaseFactory())
    factory<PlayListPresenter>(definition = PlayListPresenterFactory())
    factory<BackgroundListeningFlow>(definition = BackgroundListeningFlowFactory())
    factory<BackgroundListeningSource>(definition = BackgroundListeningSourceFactory())
    factory<PlayerSpeedPresenter>(definition = SpeedPresenterFactory())
    // NotificationHolder is shared as one instance, while IntentProvider is rebuilt on each
    // request around the context from androidContext().
    single { NotificationHolder() }
    factory { IntentProvider(androidContext()) }
}

/** The name the app's module list uses for [playerModule]. */
object AppModules {
    val module = playerModule
}
