/*
 * Decides the first screen after launch. It logs a push click and may open that push's link, then
 * waits for a first value from both the billing repository's first-open flow and the features
 * flow. With that value it routes to onboarding or to the main screen and then closes the splash.
 */
package net.galvivik.helper.splash

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import billing.BillingRepository
import app.feature.GetAndSaveFeaturesUseCase
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import splashview.SplashView

@InjectViewState
class SplashPresenter(
    private val featuresUseCase: GetAndSaveFeaturesUseCase,
    private val firstOpenStore: BillingRepository,
    private val analytics: Analytics,
    private val arguments: Bundle,
) : MvpPresenter<SplashView>() {

    /**
     * Runs once per presenter, so the push handling and the routing happen only once even if the
     * activity is recreated.
     */
    override fun onFirstViewAttach() {
        // A push_id extra is logged as push_click. Only the value "1" also opens the url extra
        // through an ACTION_VIEW intent, which is launched before the splash navigation below.
        if (arguments.keySet().contains("push_id")) {
            val pushId: String = arguments.getString("push_id") ?: ""
            analytics.logEvent("push_click", mapOf("push_id" to pushId))
            if(pushId == "1"){
                val url: String = arguments.getString("url") ?: ""
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                viewState.launchIntent(urlIntent)
            }
        }

        // Waits for both sources, then leaves the splash screen
        combine(
            firstOpenStore.observe(markOpened = false),
            featuresUseCase.observe()
        ) { firstOpen, _ -> firstOpen }.take(1).onEach { firstOpen ->
            // The first open goes through onboarding, which then opens the main screen.
            if (firstOpen) {
                analytics.logEvent("app_first_open", emptyMap())
                viewState.openOnboarding()
            } else {
                // take(1) drops later emissions from either flow, so this routing runs at most
                // once.
                viewState.openMainScreen()
            }
            // combine emits once both sources have emitted; the features value itself is ignored.
            viewState.close()
        }.launchIn(presenterScope)
    }

}
