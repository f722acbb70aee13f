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
    override fun showNavbar(state: BadgeState) = single("showNavbar") { it.showNavbar(state) }
    override fun showNotification() = single("showNotification") { it.showNotification() }
    override fun startActivity2(intent: Intent) = once("startActivity2") { it.startActivity2(intent) }
    override fun showMessage(title: String, message: String) = once("showMessage") { it.showMessage(title, message) }
    override fun showErrorCode(error: Int) = once("showErrorCode") { it.showErrorCode(error) }
    override fun navigateTo(id: Int) = once("navigateTo") { it.navigateTo(id) }
    override fun setDownloadButtonEnabled(enabled: Boolean) = once("setDownloadButtonEnabled") { it.setDownloadButtonEnabled(enabled) }
    override fun showFragment(fragment: DialogFragment) = once("showFragment") { it.showFragment(fragment) }
    override fun showMainScreen() = once("showMainScreen") { it.showMainScreen() }
    override fun showDefaultScreen() = once("showDefaultScreen") { it.showDefaultScreen() }
    override fun setRefreshing(isRefreshing: Boolean) = once("setRefreshing") { it.setRefreshing(isRefreshing) }
    override fun setBackEnabled(isEnabled: Boolean) = once("setBackEnabled") { it.setBackEnabled(isEnabled) }
    override fun hideLoading() = once("hideLoading") { it.hideLoading() }
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun showInterstitialAd() = once("showInterstitialAd") { it.showInterstitialAd() }
    override fun saveState(outState: Bundle?, bundleBG: String) = once("saveState") { it.saveState(outState, bundleBG) }
    override fun restoreState(savedState: Bundle, requestKey: String) = once("restoreState") { it.restoreState(savedState, requestKey) }
}
