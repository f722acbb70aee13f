package app.di2

import net.galvivik.helper.browser.browser.notice.ribbon.YtFeedNoticePresenter
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Needs nothing from the scope, and each call returns a new presenter.
 */
internal class YtFeedNoticePresenterFactory : Function2<Scope, a_2, YtFeedNoticePresenter> {
  override fun invoke(p1: Scope, p2: a_2) = YtFeedNoticePresenter(
  )
}
