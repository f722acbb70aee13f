/*
 * Sends the three theme marks through command under show's shared name with
 * AddToEndSingleStrategy, and close under its own name with OneExecutionStateStrategy; after
 * showLightTheme then showDarkTheme, only showDarkTheme remains to replay.
 */
package theme

import app.presenter.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class ChoiceThemeViewState : CommandViewState<ChoiceThemeView>(), ChoiceThemeView {
    // One tag for the three, so only the latest choice is replayed.
    private fun show(block: (ChoiceThemeView) -> Unit) = command("showTheme", AddToEndSingleStrategy::class.java, block)

    override fun showLightTheme() = show { it.showLightTheme() }
    override fun showDarkTheme() = show { it.showDarkTheme() }
    override fun showSystemTheme() = show { it.showSystemTheme() }
    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }
}
