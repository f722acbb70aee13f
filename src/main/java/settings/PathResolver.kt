/*
 * Keeps the download folder as one string preference. downloadPath emits the value again on every
 * DataStore change, and setDownloadPath writes it in one edit transaction.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The download folder chosen in the settings; empty while none is stored.
 */
class PathResolver(private val dataStore: DataStore<Preferences>) {

    /**
     * A missing key becomes an empty string, so an unset path and a stored empty path look the
     * same.
     */
    fun downloadPath(): Flow<String> = dataStore.data.map { it[DOWNLOAD_PATH_KEY].orEmpty() }

    suspend fun setDownloadPath(path: String) {
        dataStore.edit { it[DOWNLOAD_PATH_KEY] = path }
    }

    companion object {
        val DOWNLOAD_PATH_KEY = stringPreferencesKey("download_path")
    }
}
