/*
 * Deletes lazily: each collection of the returned flow deletes the path again.
 */
package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Deletes files of the download folder.
 */
class FileDeleter(private val dataStore: DataStore<Preferences>) {

    fun delete(path: String): Flow<Unit> = flow {
        // The Boolean result is ignored, so Unit is emitted even when deletion fails.
        File(path).deleteRecursively()
        emit(Unit)
    }
}
