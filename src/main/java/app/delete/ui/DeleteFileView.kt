/*
 * Sets the commands the delete presenter sends to its dialog. AddToEndSingle commands replay only
 * their latest call to a reattached view, and OneExecution commands are delivered just once.
 */
package app.delete.ui

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface DeleteFileView : MvpView {
    @AddToEndSingle
    fun showFileName(fileName: String)

    @OneExecution
    fun sendDeletedFiles(requestKey: String, deletedFiles: List<String>)

    @OneExecution
    fun closeDialog()

    @OneExecution
    fun showDeleteError()

    @AddToEndSingle
    fun setDeleting(deleting: Boolean)
}
