/*
 * Reads each field once from the arguments when the presenter is built, sends them all to the view
 * on first attach, and hides the duration and size rows when those values are empty.
 */
package net.galvivik.helper.files.dialogs.info

import analytics.Analytics
import android.os.Bundle
import fileinfo.FileInfoView
import moxy.MvpPresenter

/**
 * The info sheet of one file, from the values the item menu worked out: a row without a value
 * (no duration, no pixel size) is hidden.
 */
class FileInfoPresenter(
    bundle: Bundle,
    private val analytics: Analytics
) : MvpPresenter<FileInfoView>() {
    private val extension = bundle.getString("argument_extension").orEmpty()
    /**
     * JvmField makes this a public field for Java callers, with no getter.
     */
    @JvmField val downloadPath = bundle.getString("argument_path").orEmpty()
    private val date = bundle.getString("argument_date").orEmpty()
    private val weight = bundle.getString("argument_weight").orEmpty()
    private val duration = bundle.getString("argument_duration").orEmpty()
    private val size = bundle.getString("argument_size").orEmpty()
    /**
     * getInt gives 0 when the argument is missing.
     */
    private val icon = bundle.getInt("argument_image")

    override fun onFirstViewAttach() {
        viewState.showFileInfo(extension, downloadPath, date, weight, duration, size, icon)
        // FilesMenuPresenter sends an empty duration for files that are neither audio nor video,
        // which hides this row.
        viewState.setDurationVisible(duration.isNotEmpty())
        // It also sends an empty size for files that are not images and for images whose bounds
        // could not be read.
        viewState.setSizeVisible(size.isNotEmpty())
    }

    fun onDownloadPathClick() = viewState.showDownloadPath(downloadPath)
}
