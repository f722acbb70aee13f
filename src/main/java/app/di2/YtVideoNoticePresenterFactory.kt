package app.di2

import net.galvivik.helper.browser.browser.notice.video.YtVideoNoticePresenter
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Takes no dependencies, so building it never consults the scope.
 */
internal class YtVideoNoticePresenterFactory : Function2<Scope, a_2, YtVideoNoticePresenter> {
  override fun invoke(p1: Scope, p2: a_2) = YtVideoNoticePresenter(
  )
}
