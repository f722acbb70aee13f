package theme

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface ChoiceThemeView : MvpView {
    @AddToEndSingle
    fun showLightTheme()

    @AddToEndSingle
    fun showDarkTheme()

    @AddToEndSingle
    fun showSystemTheme()
}
