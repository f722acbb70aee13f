package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.database.Database
import usecase.UseCase

class DeleteSuccessDownloadUseCase(private val database: Database) :
    UseCase<Flow<Unit>, Set<String>>(1) {

    /**
     * Deletion runs only when the flow is collected, then emits one Unit.
     */
    private val flowFactory = { params: Set<String> ->
        flow {
            database.getDownloadDao().deleteSuccessDownloads(params)
            emit(Unit)
        }
    }

    override fun getFactory() = flowFactory
}
