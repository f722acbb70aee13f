/*
 * Commands the support presenter sends to its screen; Moxy strategies decide which commands are
 * replayed when the view reattaches.
 */
package of

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SupportView : MvpView {

    @AddToEndSingle
    fun openIntent(intent: Intent)

    @OneExecution
    fun showCopiedSnackbar()

    @OneExecution
    fun closeScreen()
}
