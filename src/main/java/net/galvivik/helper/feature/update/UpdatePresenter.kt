/*
 * Downloads an update APK into a fixed folder on external storage and tells the view to install
 * it. startDownload clears every download the manager holds, registers a listener that maps
 * completion, progress and errors to UpdateView calls, then enqueues the request. The manager is
 * released when the presenter is destroyed.
 */
package net.galvivik.helper.feature.update

import analytics.Analytics
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import domain.ProviderConfig
import download.DownloadError
import download.DownloadInfo
import download.DownloadListener
import download.DownloadManager
import download.DownloadRequest
import moxy.MvpPresenter
import net.galvivik.helper.lib.update.store.StoreNavigator
import settings.StoragePermission
import app.update.UpdateView
import utils.ShareUtils
import java.io.File

class UpdatePresenter(
    @JvmField val context: Context,
    private val downloadManager: DownloadManager,
    @JvmField val analytics: Analytics,
    private val storagePermission: StoragePermission,
    private val providerConfig: ProviderConfig,
    bundle: Bundle,
) : MvpPresenter<UpdateView>() {

    private companion object {

        /**
         * Computed once, when the companion first loads, and the APK always lands here as
         * downloadHelper.apk.
         */
        val downloadDir = "${Environment.getExternalStorageDirectory()}/DownloadHelper"

    }

    private val url = bundle.getString("extra_url") ?: ""

    /** The update button's first way: the app's page in the store (mode 22 of ViewClickListener). */
    @JvmField val storeNavigator = StoreNavigator()

    /** The store took the update over; the screen has closed and nothing of it is left to run. */
    fun onStoreOpened() {}

    fun startDownload() {
        val file = File(downloadDir, "downloadHelper.apk")
        val request = DownloadRequest(url, file.path).apply {
            retries = 2
            timeout = 2
            priority = 1
        }

        // Every existing download is removed first, so no earlier download is left in the manager
        // alongside this one.
        downloadManager
            .allDownloads()
            .forEach(downloadManager::remove)

        downloadManager.addListener(object : DownloadListener {
            override fun onDownloadComplete(download: DownloadInfo) {
                // apk points at the same path as file.
                val apk = File("$downloadDir/downloadHelper.apk")
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ShareUtils.getUriForFile(
                        context,
                        providerConfig.authority,
                        apk
                    )
                } else {
                    Uri.fromFile(file)
                }
                viewState.installApp(uri)
            }

            override fun onDownloadProgress(
                download: DownloadInfo,
                downloadedBytes: Long,
                totalBytes: Long
            ) {
                // Multiplying before dividing keeps whole percents: 512 of 2048 bytes gives 51200
                // / 2048 = 25, whereas dividing first would give 0 until the end.
                val progress = (download.bytesDownloaded() * 100 / download.total).toInt()
                viewState.showProgressPercent(progress)
            }

            override fun onDownloadError(
                download: DownloadInfo,
                error: DownloadError,
                throwable: Throwable
            ) {
                viewState.showError()
            }

        })

        // An accepted request needs no action here because the listener handles the rest; a
        // rejected one shows the same error as a failed download.
        downloadManager.enqueue(
            request,
            {},
            { viewState.showError() }
        )
    }

    override fun onDestroy() {
        downloadManager.release()
    }

    override fun onFirstViewAttach() {
        // Moxy calls this only on the first view attach, so the event is logged once per presenter
        // and not on each recreation.
        analytics.logEvent("app_outdated_show", emptyMap())
    }
    
}
