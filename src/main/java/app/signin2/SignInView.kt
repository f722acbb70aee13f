/*
 * Moxy view for the sign-in sheet, where each annotation picks the call's strategy: OneExecution
 * for actions delivered once, AddToEndSingle for the message, loading flag and subscription
 * result, which are kept and replayed on reattach.
 */
package app.signin2

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The Google sign-in sheet, as its presenter drives it. */
interface SignInView : MvpView {
    @OneExecution
    fun showSubscriptionActivatedDialog(backgroundColor: Int, message: String)

    @OneExecution
    fun exit()

    @AddToEndSingle
    fun sendResultActivateSubscription()

    @OneExecution
    fun showSignInWithEmailDialog()

    @AddToEndSingle
    fun showMessage(message: String)

    @AddToEndSingle
    fun setLoadingVisibility(loading: Boolean)

    @OneExecution
    fun startGoogleSignInActivity(signInIntent: Intent)
}
