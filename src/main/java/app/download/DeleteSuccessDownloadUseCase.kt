/*
 * Runs the download DAO's deleteSuccessfulByPaths on the given path set inside a cold flow,
 * emitting one Unit after that call returns.
 */
package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.database.Database
import usecase.UseCase

class DeleteSuccessDownloadUseCase(private val database: Database) :
    UseCase<Set<String>, Unit>(1) {

    override val flowFactory: (Set<String>) -> Flow<Unit> = { params ->
        flow {
            database.downloadDao.deleteSuccessfulByPaths(params)
            emit(Unit)
        }
    }
}
