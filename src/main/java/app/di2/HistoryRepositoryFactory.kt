package app.di2

import app.files.subscription.DownloadItemsUseCase
import net.galvivik.helper.lib.downloads.database.Database
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Builds a DownloadItemsUseCase that reads from the Database binding in scope.
 */
internal class HistoryRepositoryFactory : Function2<Scope, a_2, DownloadItemsUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = DownloadItemsUseCase(
      database = p1.get<Database>(),
  )
}
