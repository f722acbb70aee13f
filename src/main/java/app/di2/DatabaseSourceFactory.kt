package app.di2

import downloads.cleanup.DeleteSuccessDownloadUseCase
import net.galvivik.helper.lib.downloads.database.Database
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Builds a DeleteSuccessDownloadUseCase over the Database binding, and Koin throws if that binding
 * is absent.
 */
internal class DatabaseSourceFactory : Function2<Scope, a_2, DeleteSuccessDownloadUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = DeleteSuccessDownloadUseCase(
      database = p1.get<Database>(),
  )
}
