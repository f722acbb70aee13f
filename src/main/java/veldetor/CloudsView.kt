/*
 * With AddToEndSingle, only the newest loading state is kept and replayed to a re-attached view.
 */
package veldetor

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface CloudsView : MvpView {
    @AddToEndSingle
    fun setCloudsLoading(isLoading: Boolean)
}
