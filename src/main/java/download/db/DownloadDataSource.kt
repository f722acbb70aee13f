/*
 * Declares the suspend writes and lookups on stored downloads and the queries that return Flows of
 * lists.
 */
package download.db

import app.model.download.DownloadStatus
import kotlinx.coroutines.flow.Flow

/**
 * The queries on the downloads table; DownloadDao implements them.
 */
interface DownloadDataSource {
    suspend fun insertAll(downloads: List<DownloadEntity>)
    suspend fun update(download: DownloadEntity)
    /**
     * Takes only the id and the progress values, so callers can report progress without building a
     * whole entity.
     */
    suspend fun updateProgress(id: Long, status: DownloadStatus, downloaded: Long, total: Long, remainingTime: Long)
    suspend fun delete(id: Long)
    suspend fun deleteSuccessfulByPaths(filePaths: Set<String>)
    suspend fun getById(id: Long): DownloadEntity?
    fun getFilePathsByExtension(extensions: List<String>): Flow<List<String>>
    fun getAll(): Flow<List<DownloadEntity>>
}
