/*
 * Presenter for YtVideoNoticeView that adds no behaviour beyond MvpPresenter's own.
 */
package net.galvivik.helper.browser.browser.notice.video

import ixnevik.YtVideoNoticeView

import moxy.MvpPresenter

class YtVideoNoticePresenter : MvpPresenter<YtVideoNoticeView>()
