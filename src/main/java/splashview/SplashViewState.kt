/*
 * Sends all four SplashView commands through once, each under its own method name, matching the
 * OneExecution mark each carries.
 */
package splashview

import android.content.Intent
import app.files.CommandViewState

class SplashViewState : CommandViewState<SplashView>(), SplashView {
    override fun openMainScreen() = once("openMainScreen") { it.openMainScreen() }
    override fun openOnboarding() = once("openOnboarding") { it.openOnboarding() }
    override fun close() = once("close") { it.close() }
    override fun launchIntent(intent: Intent) = once("launchIntent") { it.launchIntent(intent) }
}
