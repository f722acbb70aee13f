/*
 * Maps each SupportView call to command with its own name and a Moxy strategy class: openIntent
 * gets AddToEndSingleStrategy, while the copied snackbar and closing the screen get
 * OneExecutionStateStrategy.
 */
package support

import android.content.Intent
import app.presenter.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import of.SupportView

class SupportViewState : CommandViewState<SupportView>(), SupportView {
    override fun openIntent(intent: Intent) = command("openIntent", AddToEndSingleStrategy::class.java) { it.openIntent(intent) }
    override fun showCopiedSnackbar() = command("showCopiedSnackbar", OneExecutionStateStrategy::class.java) { it.showCopiedSnackbar() }
    override fun closeScreen() = command("closeScreen", OneExecutionStateStrategy::class.java) { it.closeScreen() }
}
