/*
 * Pairs a Moxy dialog fragment with a presenter whose only command is close. onCloseClicked sends
 * close through the view state, and the fragment answers it by dismissing itself.
 */
package feature

import cloudsui.OneExecutionViewState
import moxy.MvpAppCompatDialogFragment
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.ktx.moxyPresenter
import moxy.viewstate.MvpViewState
import veldetor.OneExecutionView

/** A feature's dialog; its close click (ViewClickListener mode 19) goes to the presenter. */
class FeatureDialog : MvpAppCompatDialogFragment(), OneExecutionView {

    /**
     * moxyPresenter binds the presenter to the fragment's Moxy delegate, so it outlives
     * configuration changes.
     */
    val presenter by moxyPresenter { FeaturePresenter() }

    override fun close() = dismiss()
}

class FeaturePresenter : MvpPresenter<OneExecutionView>() {
    fun onCloseClicked() = viewState.close()
}

/**
 * Gives Moxy the view state that FeaturePresenter's commands pass through.
 */
class `FeaturePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OneExecutionViewState()
}
