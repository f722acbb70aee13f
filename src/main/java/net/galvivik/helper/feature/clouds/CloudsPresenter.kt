/*
 * A presenter that tells the clouds view it is not loading when its first view attaches.
 */
package net.galvivik.helper.feature.clouds

import analytics.Analytics
import veldetor.CloudsView
import moxy.MvpPresenter

class CloudsPresenter(
    private val analytics: Analytics
) : MvpPresenter<CloudsView>() {

    override fun onFirstViewAttach() {
        viewState.setCloudsLoading(false)
    }
}
