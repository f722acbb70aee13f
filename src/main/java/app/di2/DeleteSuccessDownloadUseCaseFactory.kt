/*
 * Koin definition function: each invoke builds a DeleteSuccessDownloadUseCase and passes the
 * scope's Database as the named database argument. The parameters holder is never read.
 */
package app.di2

import app.download.DeleteSuccessDownloadUseCase
import net.galvivik.helper.lib.downloads.database.Database
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a DeleteSuccessDownloadUseCase over the Database binding, and Koin throws if that binding
 * is absent.
 */
internal class DeleteSuccessDownloadUseCaseFactory : Function2<Scope, ParametersHolder, DeleteSuccessDownloadUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder) = DeleteSuccessDownloadUseCase(
      database = scope.get<Database>(),
  )
}
