package app.remoteconfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.flowOn
import qi.FetchCompleteListener
import ti.RemoteConfigSource
import ti.ConfigValues

class RemoteConfigRepository(val remoteConfig: FirebaseRemoteConfig) : RemoteConfigSource {
    override fun fetchConfig(): Flow<ConfigValues> {
        // Created outside the flow so that one object serves as both the success result and the
        // fallback when the fetch fails.
        val values = RemoteConfigValues()
        val fetchFlow = callbackFlow<ConfigValues> {
            // The completion listener hands the values to this producer
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(FetchCompleteListener(this, values))
            // Keeps the flow open until it is closed or the collector cancels; callbackFlow throws
            // IllegalStateException if the block returns without this.
            awaitClose { }
        }
        // On failure the current values are emitted instead
        return fetchFlow.distinctUntilChanged()
            .catch { emit(values) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Reads the config on every call, so each lookup reflects the latest activated configs.
     */
    inner class RemoteConfigValues : ConfigValues {
        override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

        override fun getString(key: String): String = remoteConfig.getString(key)
    }
}
