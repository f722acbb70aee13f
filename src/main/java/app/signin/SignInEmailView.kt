/*
 * Moxy view contract; OneExecution commands run once and are not replayed, while AddToEndSingle
 * keeps only the latest call of that method and reapplies it to a reattached view.
 */
package app.signin

import androidx.annotation.ColorInt
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SignInEmailView : MvpView {

    @OneExecution
    fun clearAndDismiss()

    @AddToEndSingle
    fun showToast(msg: String)

    @AddToEndSingle
    fun setLoading(isLoading: Boolean)

    @OneExecution
    fun showSubscriptionActivated(@ColorInt colorInt: Int, description: String)

    @OneExecution
    fun setupFragmentResults()

}
