/*
 * fetchConfig delivers the values as a flow; ConfigValues reads each by key, as Boolean or String.
 */
package ti

import kotlinx.coroutines.flow.Flow

/** The remote config: fetched, activated and read. */
interface RemoteConfigSource {
    fun fetchConfig(): Flow<ConfigValues>
}

interface ConfigValues {
    fun getBoolean(key: String): Boolean

    fun getString(key: String): String
}
