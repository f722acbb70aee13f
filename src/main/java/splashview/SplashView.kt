/*
 * All four splash commands are OneExecution, so Moxy does not replay a navigation, close or intent
 * launch to a recreated view.
 */
package splashview

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface SplashView : MvpView {
    @OneExecution
    fun openMainScreen()

    @OneExecution
    fun openOnboarding()

    @OneExecution
    fun close()

    @OneExecution
    fun launchIntent(intent: Intent)
}
