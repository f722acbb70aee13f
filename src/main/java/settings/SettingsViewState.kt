/*
 * Records each settings-screen call as a command with an explicit Moxy strategy. Dialogs, back
 * navigation and the support screen are delivered once, while the result-listener registration and
 * the shown download path keep only their latest call.
 */
package settings

import android.os.Bundle
import app.presenter.CommandViewState
import app.ui.settings.SettingsView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class SettingsViewState : CommandViewState<SettingsView>(), SettingsView {
    private val once = OneExecutionStateStrategy::class.java
    private val latest = AddToEndSingleStrategy::class.java

    override fun showDownloadPathDialog() = command("showDownloadPathDialog", once) { it.showDownloadPathDialog() }
    override fun showThemeDialog() = command("showThemeDialog", once) { it.showThemeDialog() }
    /**
     * The stored command holds the keys and the listener, so a view that attaches later receives
     * the same registration.
     */
    override fun setResultListener(requestKeys: Set<String>, resultListener: (requestKey: String, Bundle) -> Unit) =
        command("setResultListener", latest) { it.setResultListener(requestKeys, resultListener) }
    override fun navigateBack() = command("navigateBack", once) { it.navigateBack() }
    override fun showDownloadPath(iconRes: Int, path: String) = command("showDownloadPath", latest) { it.showDownloadPath(iconRes, path) }
    override fun showSupportFragment() = command("showSupportFragment", once) { it.showSupportFragment() }
}
