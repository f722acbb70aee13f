/*
 * Implements MainView by recording each call as a named command in the Moxy view state, which runs
 * it on the attached views. The string passed to single or once tags the command. Tags that go
 * through single keep their latest call for a view that attaches later. Calls that go through once
 * are not replayed.
 */
package interstitial

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import net.galvivik.helper.lib.navbar.BadgeState
import app.files.CommandViewState

/**
 * MainView's Moxy view state: navbar and notification commands are kept for a reattached view,
 * the rest run once.
 */
class MainViewState : CommandViewState<MainView>(), MainView {
    /**
     * Because it goes through single, only the latest badge state is kept, so a recreated screen
     * shows the current badges.
     */
    override fun showNavbar(state: BadgeState) = single("showNavbar") { it.showNavbar(state) }
    override fun hideCloudsTab() = single("hideCloudsTab") { it.hideCloudsTab() }
    /**
     * Navigation and one-off actions such as opening an activity or the player go through once. A
     * view that reattaches therefore does not open them a second time.
     */
    override fun openActivity(intent: Intent) = once("openActivity") { it.openActivity(intent) }
    override fun openPlayer(uri: String, path: String) = once("openPlayer") { it.openPlayer(uri, path) }
    override fun checkNavItem(menuItemId: Int) = once("checkNavItem") { it.checkNavItem(menuItemId) }
    override fun navigateTo(id: Int) = once("navigateTo") { it.navigateTo(id) }
    override fun showPermissionDialog(canRequest: Boolean) = once("showPermissionDialog") { it.showPermissionDialog(canRequest) }
    override fun showFragment(fragment: DialogFragment) = once("showFragment") { it.showFragment(fragment) }
    override fun finishScreen() = once("finishScreen") { it.finishScreen() }
    override fun showDefaultScreen() = once("showDefaultScreen") { it.showDefaultScreen() }
    override fun setNavbarVisible(visible: Boolean) = once("setNavbarVisible") { it.setNavbarVisible(visible) }
    override fun requestPermission(canRequest: Boolean) = once("requestPermission") { it.requestPermission(canRequest) }
    override fun hideLoading() = once("hideLoading") { it.hideLoading() }
    override fun reopenPlayer() = once("reopenPlayer") { it.reopenPlayer() }
    /**
     * The interstitial ad is also once, so recreating the screen does not show it again.
     */
    override fun showInterstitialAd() = once("showInterstitialAd") { it.showInterstitialAd() }
    override fun showTab(bundle: Bundle?, tag: String) = once("showTab") { it.showTab(bundle, tag) }
    /**
     * A fragment result is sent once, so it is not delivered twice after the view is recreated.
     */
    override fun sendFragmentResult(bundle: Bundle, requestKey: String) = once("sendFragmentResult") { it.sendFragmentResult(bundle, requestKey) }
}
