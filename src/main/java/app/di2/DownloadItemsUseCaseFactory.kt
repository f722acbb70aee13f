/*
 * Koin definition function that filesModule registers as a factory, so every lookup gets a new
 * DownloadItemsUseCase. The parameters holder is never read.
 */
package app.di2

import app.files.subscription.DownloadItemsUseCase
import net.galvivik.helper.lib.downloads.database.Database
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a DownloadItemsUseCase that reads from the Database binding in scope.
 */
internal class DownloadItemsUseCaseFactory : Function2<Scope, ParametersHolder, DownloadItemsUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder) = DownloadItemsUseCase(
      database = scope.get<Database>(),
  )
}
