/*
 * Moxy view contract: the latest continue state is replayed to re-attached views, while close runs
 * once.
 */
package app.survey

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SurveyView : MvpView {
    @AddToEndSingle
    fun setContinueState(colorRes: Int, isEnabled: Boolean)

    @OneExecution
    fun close()
}
