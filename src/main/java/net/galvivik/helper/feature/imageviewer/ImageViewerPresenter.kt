/*
 * Keeps the viewer's list of image paths and pushes it to the view. An empty request falls back to
 * every file the FileOpener lists. On first attach it applies the hide-delete flag from the launch
 * bundle.
 */
package net.galvivik.helper.feature.imageviewer

import android.os.Bundle
import app.imageviewer.ImageViewerView
import moxy.MvpPresenter
import opener.FileOpener

class ImageViewerPresenter(
    private val imageSource: FileOpener,
    bundle: Bundle
) : MvpPresenter<ImageViewerView>() {

    @JvmField val imagePaths = arrayListOf<String>()

    /**
     * Defaults to false, so the delete button shows unless the flag was set.
     */
    private val hideDeleteButton = bundle.getBoolean("argument_hide_delete_button", false)

    fun loadImages(paths: List<String>) {
        // The presenter outlives a recreated activity, which hands the same list again.
        imagePaths.clear()
        imagePaths.addAll(paths)
        if (paths.isEmpty()) {
            val items = imageSource.files.map { it.path }
            imagePaths.addAll(items)
        }
        viewState.showImages(imagePaths)
    }

    override fun onFirstViewAttach() {
        viewState.setDeleteButtonVisibility(!hideDeleteButton)
    }
}
