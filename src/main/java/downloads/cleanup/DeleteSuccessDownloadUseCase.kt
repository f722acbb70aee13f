/*
 * Deletes the successful download records whose paths are in the given set, exposed as a flow.
 */
package downloads.cleanup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.database.Database
import usecase.UseCase

internal class DeleteSuccessDownloadUseCase(private val database: Database) : UseCase<Set<String>, Unit>(1) {

    override val flowFactory: (params: Set<String>) -> Flow<Unit> = { labels ->
        flow {
            database.downloadDao.deleteSuccessfulByPaths(labels)
            // Runs only after the delete returns, so collectors see completion.
            emit(Unit)
        }
    }
}
