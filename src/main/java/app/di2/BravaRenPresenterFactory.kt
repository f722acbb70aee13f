package app.di2

import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * args is resolved from the scope, so it must be bound before this factory runs.
 */
internal class BravaRenPresenterFactory : Function2<Scope, ParametersHolder, DownloadMenuPresenter> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = DownloadMenuPresenter(
      downloadsManager = p1.get<DownloadsManager>(),
      args = p1.get(),
  )
}
