/*
 * Shows the system splash screen and stays on it while the presenter decides where to go, then
 * carries out the navigation commands it receives.
 */
package net.galvivik.helper.splash

import utils.fromActivity
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.onboarding.OnboardingActivity
import org.koin.android.ext.android.get
import splashview.SplashView

class SplashActivity : MvpAppCompatActivity(), SplashView {
    /**
     * Koin builds the presenter with the parameters produced by fromActivity().
     */
    private val presenter by moxyPresenter { get<SplashPresenter> { fromActivity() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splash = installSplashScreen()
        // The condition is always true, so the splash stays until the presenter calls close and
        // the activity finishes.
        splash.setKeepOnScreenCondition { true }
    }

    override fun openMainScreen() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun openOnboarding() {
        startActivity(Intent(this, OnboardingActivity::class.java))
    }

    override fun close() {
        finish()
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }
}
