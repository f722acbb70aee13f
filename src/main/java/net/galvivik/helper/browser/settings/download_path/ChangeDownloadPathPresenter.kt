/*
 * Fills the download path chooser with free-space figures. On first attach it formats the free
 * bytes of the phone path and sends them to the view as text. When there are at least two storage
 * paths, it does the same for the SD card path; otherwise it hides that row. It then logs an
 * analytics event.
 */
package net.galvivik.helper.browser.settings.download_path

import analytics.Analytics
import android.content.Context
import com.example.savefromNew.R
import app.downloadpath.ChangeDownloadPathView
import moxy.MvpPresenter
import app.storage.StorageApi
import utils.ActivityUtils
import java.io.File

class ChangeDownloadPathPresenter(
    private val context: Context,
    @JvmField val analytics: Analytics,
    private val settings: StorageApi
) : MvpPresenter<ChangeDownloadPathView>() {

    /**
     * The first storage path counts as the phone; with no paths it falls back to
     * getDirectory(false).
     */
    @JvmField val phoneDirPath = settings.getStoragePaths().firstOrNull() ?: settings.getDirectory(
        false
    )
    /**
     * The last storage path counts as the SD card, or an empty string when there are none.
     */
    @JvmField val sdcardDirPath = settings.getStoragePaths().lastOrNull().orEmpty()

    override fun onFirstViewAttach() {
        val phoneFreeSize = ActivityUtils.formatSize(File(phoneDirPath).freeSpace)
        viewState.setPhoneStorageText(
            context.getString(R.string.download_path_free_size, phoneFreeSize)
        )
        // With exactly one path, sdcardDirPath equals phoneDirPath, so the size check is what
        // hides the SD card row.
        if (settings.getStoragePaths().size > 1) {
            if (sdcardDirPath.isNotEmpty()) {
                val sdcardFreeSize = ActivityUtils.formatSize(File(sdcardDirPath).freeSpace)
                viewState.setSdcardVisibilityAndText(
                    text = context.getString(R.string.download_path_free_size, sdcardFreeSize),
                    visibility = true
                )
            } else {
                viewState.setSdcardVisibilityAndText("", false)
            }
        } else {
            viewState.setSdcardVisibilityAndText("", false)
        }
        analytics.logEvent("settings_download_path_option", emptyMap())
    }
}
