/*
 * View commands for the survey. Thanks and close run once, and the latest continue-button state is
 * replayed on reattach.
 */
package quatevex

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface EditorsSurveyView : MvpView {

    @OneExecution
    fun showThanks()

    @OneExecution
    fun close()

    @AddToEndSingle
    fun setContinueState(colorRes: Int, isEnabled: Boolean)
}
