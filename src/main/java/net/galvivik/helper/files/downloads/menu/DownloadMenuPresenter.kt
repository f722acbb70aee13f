/*
 * Sets up the menu of one download. The first attached view gets one command, picked by the
 * download's status code; any code not listed shows the empty state. Each click builds a
 * DownloadMenuClickListener from this presenter and an action number, then fires it with no View.
 */
package net.galvivik.helper.files.downloads.menu

import android.os.Bundle
import app.bravaren.DownloadMenuClickListener
import app.bravaren.DownloadMenuView
import app.model.download.DownloadStatus
import moxy.MvpPresenter
import net.galvivik.helper.lib.downloads.service.DownloadsManager

/**
 * The menu of one download; args hold argument_id and argument_status (a DownloadStatus code).
 */
class DownloadMenuPresenter(downloadsManager: DownloadsManager, args: Bundle) : MvpPresenter<DownloadMenuView>() {

    @JvmField val manager = downloadsManager
    /**
     * Bundle getters return 0 when the key is missing, for the id and the status alike.
     */
    @JvmField val downloadId = args.getLong("argument_id")
    @JvmField val status = args.getInt("argument_status")

    override fun onFirstViewAttach() {
        when (status) {
            DownloadStatus.RUNNING.code -> viewState.showPaused()
            DownloadStatus.PAUSED.code -> viewState.showLoading()
            DownloadStatus.ERROR.code -> viewState.showRemoved()
            DownloadStatus.PENDING.code -> viewState.showResumed()
            DownloadStatus.PREPARING.code -> viewState.hideLoading()
            else -> viewState.showEmptyState()
        }
    }

    fun clickPause() = DownloadMenuClickListener(this, 0).onClick(null)

    fun clickRemove() = DownloadMenuClickListener(this, 1).onClick(null)
}
