package interstitial

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import net.galvivik.helper.lib.navbar.BadgeState

interface MainView : MvpView {

    /**
     * Moxy keeps only the latest call of this command in the view state and replays it to a
     * reattached view.
     */
    @AddToEndSingle
    fun showNavbar(state: BadgeState)

    @AddToEndSingle
    fun showNotification()

    /**
     * OneExecution commands run once and are not replayed when a view reattaches.
     */
    @OneExecution
    fun startActivity2(intent: Intent)

    @OneExecution
    fun showMessage(title: String, message: String)

    @OneExecution
    fun showErrorCode(error: Int)

    @OneExecution
    fun navigateTo(id: Int)

    @OneExecution
    fun setDownloadButtonEnabled(enabled: Boolean)

    @OneExecution
    fun showFragment(fragment: DialogFragment)

    @OneExecution
    fun showMainScreen()

    @OneExecution
    fun showDefaultScreen()

    @OneExecution
    fun setRefreshing(isRefreshing: Boolean)

    @OneExecution
    fun setBackEnabled(isEnabled: Boolean)

    @OneExecution
    fun hideLoading()

    @OneExecution
    fun closeScreen()

    @OneExecution
    fun showInterstitialAd()

    @OneExecution
    fun saveState(outState: Bundle?, bundleBG: String)

    @OneExecution
    fun restoreState(savedState: Bundle, requestKey: String)
}
