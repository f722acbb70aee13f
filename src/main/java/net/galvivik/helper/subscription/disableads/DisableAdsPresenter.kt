/*
 * Presenter for the disable-ads screen; it holds Analytics and declares no methods.
 */
package net.galvivik.helper.subscription.disableads

import analytics.Analytics
import app.disableads.DisableAdsView
import moxy.MvpPresenter

class DisableAdsPresenter(private val analytics: Analytics) : MvpPresenter<DisableAdsView>()
