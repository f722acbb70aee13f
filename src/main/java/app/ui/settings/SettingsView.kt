/*
 * Declares the commands the settings screen receives from its Moxy presenter. OneExecution
 * commands run once and are not replayed to a re-attached view. AddToEndSingle commands keep only
 * their latest call for replay, so the path display and result listeners come back after the view
 * is recreated.
 */
package app.ui.settings

import android.os.Bundle
import androidx.annotation.DrawableRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface SettingsView : MvpView {

    @OneExecution
    fun showDownloadPathDialog()

    @OneExecution
    fun showThemeDialog()

    @AddToEndSingle
    fun setResultListener(
        requestKeys: Set<String>,
        resultListener: (requestKey: String, Bundle) -> Unit
    )

    @OneExecution
    fun navigateBack()

    @AddToEndSingle
    fun showDownloadPath(@DrawableRes iconRes: Int, path: String)

    @OneExecution
    fun showSupportFragment()

}
