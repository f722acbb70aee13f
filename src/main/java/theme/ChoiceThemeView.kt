/*
 * Theme chooser commands: each show call is AddToEndSingle for a recreated view, and close is
 * OneExecution.
 */
package theme

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ChoiceThemeView : MvpView {
    @AddToEndSingle
    fun showLightTheme()

    @AddToEndSingle
    fun showDarkTheme()

    @AddToEndSingle
    fun showSystemTheme()

    @OneExecution
    fun close()
}
