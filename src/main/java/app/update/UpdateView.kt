package app.update

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * This is the default strategy. showError overrides it, so showError is replayed on reattach.
 */
@OneExecution
interface UpdateView : MvpView {

    @OneExecution
    fun showProgress()

    @OneExecution
    fun showProgressPercent(percent: Int)

    @OneExecution
    fun installApp(uri: Uri)

    @OneExecution
    fun requestPermission(systemRequest: Boolean)

    @AddToEndSingle
    fun showError()

    @OneExecution
    fun showPermissionDialog(systemRequest: Boolean)

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun showStoreError(show: Boolean)
}
