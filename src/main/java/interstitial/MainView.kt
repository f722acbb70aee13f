/*
 * Declares the commands the main presenter sends to its Moxy view. Each command's strategy decides
 * replay: AddToEndSingle keeps only the latest call and reapplies it when a view reattaches, while
 * OneExecution is not replayed.
 */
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
     * Only the newest badge state is kept, so a reattached view shows the current navbar.
     */
    @AddToEndSingle
    fun showNavbar(state: BadgeState)

    @AddToEndSingle
    fun hideCloudsTab()

    @OneExecution
    fun openActivity(intent: Intent)

    @OneExecution
    fun openPlayer(uri: String, path: String)

    @OneExecution
    fun checkNavItem(menuItemId: Int)

    @OneExecution
    fun navigateTo(id: Int)

    @OneExecution
    fun showPermissionDialog(canRequest: Boolean)

    /**
     * Runs once per call and is then dropped, so a reattached view does not show the fragment
     * again.
     */
    @OneExecution
    fun showFragment(fragment: DialogFragment)

    @OneExecution
    fun finishScreen()

    @OneExecution
    fun showDefaultScreen()

    @OneExecution
    fun setNavbarVisible(visible: Boolean)

    @OneExecution
    fun requestPermission(canRequest: Boolean)

    @OneExecution
    fun hideLoading()

    @OneExecution
    fun reopenPlayer()

    @OneExecution
    fun showInterstitialAd()

    @OneExecution
    fun showTab(bundle: Bundle?, tag: String)

    @OneExecution
    fun sendFragmentResult(bundle: Bundle, requestKey: String)
}
