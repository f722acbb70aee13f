/*
 * Moxy view for the chooser. showItems keeps its latest call for views that attach later, while
 * close and showQualities run once.
 */
package chooser

import hi.DownloadOptions
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ChooserView : MvpView {
    @AddToEndSingle
    fun showItems(items: List<Any>)

    @OneExecution
    fun close()

    @OneExecution
    fun showQualities(content: DownloadOptions)
}
