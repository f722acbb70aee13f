/*
 * Use case whose flow fetches the remote config, saves two of its values into preferences, and
 * emits what the navigation router parses from the config's update_data string. The Unit input is
 * ignored, and each collection starts a new fetchConfig call.
 */
package app.main.usecases

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import flows.flatMapFlow
import flows.onEachFlow
import kotlinx.coroutines.flow.Flow
import links.YtDownloadingFlag
import wi.NavigationRouter
import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import ti.RemoteConfigSource
import usecase.UseCase

class GetUpdateUrlAndSaveConfigsUseCase(
    private val configStore: RemoteConfigSource,
    private val preferences: DataStore<Preferences>,
    private val api: NavigationRouter,
) : UseCase<Unit, String>() {
    private val flowProvider: () -> Flow<String> = UpdateUrlFlowProvider()

    /**
     * This is a getter, so each read returns a new lambda. The lambda discards its Unit argument
     * and reads flowProvider only when it is called.
     */
    override val flowFactory: (Unit) -> Flow<String> get() = { flowProvider() }

    /**
     * The block handed to d_2.H copies the config's sf_ios_mobile_key string into
     * GetInfoFromYoutubeUseCase.signatureKey and the yt_downloading boolean into
     * YtDownloadingFlag's key.
     */
    private inner class UpdateUrlFlowProvider : () -> Flow<String> {
        /**
         * Emits whatever api.parseUpdateUrl yields for each config's update_data string.
         */
        override fun invoke(): Flow<String> =
            flatMapFlow(
                { config ->
                    api.parseUpdateUrl(
                        config.getString("update_data"),
                    )
                },
                // stores the config values before passing the config on
                configStore
                    .fetchConfig()
                    .onEachFlow { config ->
                        d_2.H(preferences) { edit ->
                            edit[GetInfoFromYoutubeUseCase.signatureKey] =
                                config.getString("sf_ios_mobile_key")
                            // The key belongs to YtDownloadingFlag and is set from the remote
                            // yt_downloading boolean.
                            edit[YtDownloadingFlag.YT_DOWNLOADING_KEY] =
                                config.getBoolean("yt_downloading")
                        }
                    },
            )
    }
}
