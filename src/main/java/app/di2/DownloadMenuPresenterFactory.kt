/*
 * Koin definition function that builds a DownloadMenuPresenter from the scope's DownloadsManager
 * and an args value. The passed parameters are never read, so args cannot be supplied through
 * them.
 */
package app.di2

import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * args is resolved from the scope, so it must be bound before this factory runs.
 */
internal class DownloadMenuPresenterFactory : Function2<Scope, ParametersHolder, DownloadMenuPresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = DownloadMenuPresenter(
      downloadsManager = scope.get<DownloadsManager>(),
      args = scope.get(),
  )
}
