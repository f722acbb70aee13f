/*
 * Storage operations offered to callers. oldPath defaults to empty so scanFile can be called with
 * a single path.
 */
package app.storage

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface StorageApi {
    fun start()
    fun getStoragePaths(): ArrayList<String>
    fun getDownloadPath(): String
    fun getDirectory(download: Boolean): String
    fun observeMediaData(vararg uris: Uri): Flow<Unit>
    fun release()
    fun deleteFile(path: String)
    fun scanFile(newPath: String, oldPath: String = "")
}
