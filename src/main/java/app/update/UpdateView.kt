package app.update

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * This is the default strategy. dismiss overrides it, so dismiss is replayed on reattach.
 */
@OneExecution
interface UpdateView : MvpView {

    @OneExecution
    fun showProgress()

    @OneExecution
    fun showProgressPercent(percent: Int)

    @OneExecution
    fun openLink(uri: Uri)

    @OneExecution
    fun setButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun dismiss()

    @OneExecution
    fun setCancelable(cancelable: Boolean)

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun showStoreError(show: Boolean)
}
