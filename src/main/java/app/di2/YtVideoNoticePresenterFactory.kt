/*
 * Creates a YtVideoNoticePresenter with an empty argument list. Neither the scope nor the
 * parameters holder is consulted.
 */
package app.di2

import net.galvivik.helper.browser.browser.notice.video.YtVideoNoticePresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class YtVideoNoticePresenterFactory : Function2<Scope, ParametersHolder, YtVideoNoticePresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = YtVideoNoticePresenter(
  )
}
