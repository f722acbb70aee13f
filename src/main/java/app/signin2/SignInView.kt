package app.signin2

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The Google sign-in sheet, as its presenter drives it. */
interface SignInView : MvpView {
    @OneExecution
    fun showSubscriptionActivated(backgroundColor: Int, message: String)

    @OneExecution
    fun close()

    @AddToEndSingle
    fun publishBannerVisibility()

    @OneExecution
    fun showPlanDialog()

    @AddToEndSingle
    fun showError(message: String)

    @AddToEndSingle
    fun setLoading(loading: Boolean)

    @OneExecution
    fun launchSignIn(signInIntent: Intent)
}
