package app.remoteconfig

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import qi.FetchCompleteListener
import ti.ChoiceRouter
import ti.ConfigValues

class RemoteConfigRepository(val remoteConfig: u9.b_2) : ChoiceRouter {
    override fun fetchConfig(): Flow<ConfigValues> {
        // Created outside the flow so that one object serves as both the success result and the
        // fallback when the fetch fails.
        val values = RemoteConfigValues()
        val fetchFlow = callbackFlow<ConfigValues> {
            val config = remoteConfig
            val fetchHandler = config.g
            val metadata = fetchHandler.h
            // Falls back to the given constant when no interval has been stored in the metadata.
            val minimumFetchInterval = metadata.a.getLong(
                "minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.a_2.j,
            )
            // The completion listener hands the values to this producer
            fetchHandler.f.b()
                .continueWithTask(fetchHandler.c, z3.j_2(3, minimumFetchInterval, fetchHandler))
                .onSuccessTask(d4.l1_2(18))
                .onSuccessTask(config.c, u9.a_2(config))
                .addOnCompleteListener(FetchCompleteListener(this, values))
            // Keeps the flow open until it is closed or the collector cancels; callbackFlow throws
            // IllegalStateException if the block returns without this.
            awaitClose { }
        }
        // On failure the current values are emitted instead
        return kotlinx.coroutines.flow.x_2(fetchFlow)
            .catch { emit(values) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Reads the handler on every call, so each lookup reflects the latest activated configs.
     */
    inner class RemoteConfigValues : ConfigValues {
        override fun getBoolean(key: String): Boolean {
            val handler = remoteConfig.h
            val activatedConfigs = handler.c
            val activatedValue = v9.c_2.d(activatedConfigs, key)
            val falsePattern = v9.c_2.f
            val truePattern = v9.c_2.e
            // Only activated values that match a pattern call handler.b; a value matching neither
            // falls through to the defaults.
            if (activatedValue != null) {
                if (truePattern.matcher(activatedValue).matches()) {
                    handler.b(v9.c_2.c(activatedConfigs), key)
                    return true
                }
                if (falsePattern.matcher(activatedValue).matches()) {
                    handler.b(v9.c_2.c(activatedConfigs), key)
                    return false
                }
            }
            val defaultValue = v9.c_2.d(handler.d, key)
            if (defaultValue != null) {
                if (truePattern.matcher(defaultValue).matches()) {
                    return true
                }
                if (falsePattern.matcher(defaultValue).matches()) {
                    return false
                }
            }
            Log.w(
                "FirebaseRemoteConfig",
                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", key),
            )
            // Returns false when neither source holds a boolean-looking value, and logs the
            // warning on every such call.
            return false
        }

        override fun getString(key: String): String {
            val handler = remoteConfig.h
            val activatedConfigs = handler.c
            var value = v9.c_2.d(activatedConfigs, key)
            if (value != null) {
                handler.b(v9.c_2.c(activatedConfigs), key)
            } else {
                value = v9.c_2.d(handler.d, key)
                if (value == null) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String", key),
                    )
                    // A key missing from both activated and default configs yields an empty
                    // string.
                    value = ""
                }
            }
            return value
        }
    }
}
