/*
 * Creates a YtFeedNoticePresenter with no constructor arguments, so it needs no scope bindings and
 * ignores both of its arguments.
 */
package app.di2

import net.galvivik.helper.browser.browser.notice.ribbon.YtFeedNoticePresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class YtFeedNoticePresenterFactory : Function2<Scope, ParametersHolder, YtFeedNoticePresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = YtFeedNoticePresenter(
  )
}
