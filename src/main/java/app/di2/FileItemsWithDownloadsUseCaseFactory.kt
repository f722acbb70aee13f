/*
 * Koin definition function that builds a FileItemsWithDownloadsUseCase from five scope
 * dependencies. The Database is looked up by explicit type; the data store, content resolver,
 * files-by-constraints use case and media observer are looked up by the constructor's parameter
 * types.
 */
package app.di2

import app.files.subscription.FileItemsWithDownloadsUseCase
import net.galvivik.helper.lib.downloads.database.Database
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class FileItemsWithDownloadsUseCaseFactory : Function2<Scope, ParametersHolder, FileItemsWithDownloadsUseCase> {
  /**
   * Dependencies resolve in argument order, so the first one with no binding is the one that
   * fails.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = FileItemsWithDownloadsUseCase(
      database = scope.get<Database>(),
      dataStore = scope.get(),
      contentResolver = scope.get(),
      filesByConstraintsUseCase = scope.get(),
      mediaObserver = scope.get(),
  )
}
