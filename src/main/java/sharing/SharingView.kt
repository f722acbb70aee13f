/*
 * The interface-level AddToEndSingle keeps only the latest call of each command for replay. The
 * exceptions are showProgress and showSharedLinks, which run once.
 */
package sharing

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SharingView : MvpView {

    fun showEmptyState()

    fun showSharingItems(items: List<SharingItem>)

    @OneExecution
    fun showProgress()

    fun showMessage(message: String)

    @OneExecution
    fun showSharedLinks(
        message: String,
        fileList: List<String>
    )
}
