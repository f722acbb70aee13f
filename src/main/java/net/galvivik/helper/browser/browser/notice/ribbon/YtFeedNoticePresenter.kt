package net.galvivik.helper.browser.browser.notice.ribbon

import app.ribbon.YtRibbonNoticeView

import moxy.MvpPresenter

/**
 * Has no logic of its own; all view commands go through the base MvpPresenter's view state.
 */
class YtFeedNoticePresenter : MvpPresenter<YtRibbonNoticeView>()
