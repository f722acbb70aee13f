/*
 * View contract for creating a folder. Result and dismiss commands run once, while only the latest
 * name error is kept and replayed when the view reattaches.
 */
package app.files.createfolder

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CreateNewFolderView : MvpView {

    @OneExecution
    fun sendResult(newPath: String, requestKey: String)

    @AddToEndSingle
    fun showNameError(@StringRes nameErrorResId: Int?)

    @OneExecution
    fun clearAndDismiss()
}
