/*
 * Commands from the file-info presenter to its dialog. @AddToEndSingle keeps only the latest call
 * of each method and replays it to a view that attaches again.
 */
package fileinfo

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface FileInfoView : MvpView {

    fun showFileInfo(
        extension: String,
        path: String,
        date: String,
        weight: String,
        duration: String,
        size: String,
        icon: Int,
    )

    fun showDownloadPath(path: String)

    fun setDurationVisible(visible: Boolean)

    fun setSizeVisible(visible: Boolean)
}
