/*
 * Finds storage roots and the download folder, deletes files in the background, asks the media
 * scanner to index paths, and watches content URIs for changes. The download path comes from the
 * first saved path and falls back to a fixed folder under primary external storage. That fallback
 * applies when the saved path is empty or its volume is in an unusable state. Deletes run on an IO
 * scope with a SupervisorJob, so one failed delete does not cancel the scope.
 */
package app.storage

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import settings.PathResolver
import settings.FileDeleter
import java.io.File

internal class DownloadStorage(
    val context: Context,
    private val sourceResolver: FileDeleter,
    private val pathResolver: PathResolver,
) : StorageApi {

    private val publicDir = Environment.getExternalStorageDirectory().toString()
    private val downloadDir = "$publicDir/DownloadHelper"
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun start() {
        // no-op
    }

    override fun getStoragePaths(): ArrayList<String> {
        // The primary external storage root always comes first, and removable volumes are added
        // after it.
        val paths = arrayListOf(publicDir)
        val listOfExternalFileDir = ContextCompat.getExternalFilesDirs(context, null)

        for (file in listOfExternalFileDir) {
            // App-specific dirs sit under <volume>/Android/..., so the text before /Android is the
            // volume root. Null entries are skipped.
            val path = file?.path?.split("/Android")?.firstOrNull()
            if (path != null) {
                val isExternalStorageRemovable = Environment.isExternalStorageRemovable(file)
                // A removable volume is listed only when the SDK is above P. Non-removable entries
                // are never added here.
                if (isExternalStorageRemovable && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) paths.add(path)
            }
        }
        return paths
    }

    /**
     * Blocks the calling thread until the first saved path is read on the IO dispatcher.
     */
    override fun getDownloadPath() = runBlocking(Dispatchers.IO) {
        val path = pathResolver.downloadPath().first()
        val stateStoragePath = Environment.getExternalStorageState(File(path))

        val isBadState = listOf(
            Environment.MEDIA_REMOVED,
            Environment.MEDIA_UNMOUNTED,
            Environment.MEDIA_UNKNOWN,
            Environment.MEDIA_EJECTING
        ).contains(stateStoragePath)

        // For example, a saved SD card path whose state is MEDIA_UNMOUNTED returns downloadDir
        // instead.
        if (path.isEmpty() || isBadState) {
            downloadDir
        } else {
            path
        }
    }

    override fun getDirectory(download: Boolean) = if (download) downloadDir else publicDir

    override fun observeMediaData(vararg uris: Uri): Flow<Unit> = callbackFlow {
        MediaObserverJob(this, uris, this@DownloadStorage).run()
    }

    override fun release() {
        // no-op
    }

    override fun deleteFile(path: String) {
        // Returns at once. The delete runs on the IO scope, and its emissions are ignored.
        sourceResolver.delete(path).launchIn(scope)
    }

    override fun scanFile(newPath: String, oldPath: String) {
        // Both the new and the old path are passed, so the media index is updated for both
        // locations.
        MediaScannerConnection.scanFile(context, arrayOf(newPath, oldPath), null, null)
    }
}
