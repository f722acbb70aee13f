/*
 * Moxy view for the download-path dialog. exit runs once, while each setter keeps only its latest
 * call and replays it to a reattached view.
 */
package app.downloadpath

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ChangeDownloadPathView : MvpView {
    @OneExecution
    fun exit()

    @AddToEndSingle
    fun setPhoneStorageText(text: String)

    @AddToEndSingle
    fun setSdcardVisibilityAndText(text: String, visibility: Boolean)

    @AddToEndSingle
    fun showMoveToDialog(files: List<String>)
}
