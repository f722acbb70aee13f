/*
 * Gives Moxy a new SurveyViewState for SurveyPresenter, which replays commands sent to the view.
 */
package net.galvivik.helper.subscription.interview

import app.survey.SurveyViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SurveyPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return SurveyViewState()
    }
}
