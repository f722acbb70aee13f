/*
 * Commands an image viewer presenter sends through Moxy. OneExecution commands run once without
 * replay, while AddToEndSingle keeps only the latest call for reattached views.
 */
package app.imageviewer

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ImageViewerView : MvpView {

    @OneExecution
    fun close()

    @OneExecution
    fun showSharingDialog(path: String)

    @AddToEndSingle
    fun setDeleteButtonVisibility(visible: Boolean)

    @AddToEndSingle
    fun showImages(uriList: List<String>)

    @OneExecution
    fun showPosition(currentPosition: Int)

    @OneExecution
    fun showDeleteDialog(uri: Uri)
}
