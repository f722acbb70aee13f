package net.galvivik.helper.browser.browser.notice.ribbon

import app.ribbon.YtRibbonNoticeView

import moxy.MvpPresenter

/**
 * The feed notice: a tap on it closes it.
 */
class YtFeedNoticePresenter : MvpPresenter<YtRibbonNoticeView>() {
    fun onRibbonNoticeCloseClick() = viewState.close()
}
