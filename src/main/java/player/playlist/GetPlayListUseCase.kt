/*
 * Builds FileItem records for a list of file paths. Name, size and modification time are read from
 * disk, and each path's saved playback position is looked up in the opener's stored files. The
 * whole list is emitted once from a flow.
 */
package player.playlist

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.FileItem
import opener.FileOpener
import usecase.UseCase
import utils.ShareUtils

class GetPlayListUseCase(private val storage: FileOpener): UseCase<List<String>, List<FileItem>>(1){

    override val flowFactory: (List<String>) -> Flow<List<FileItem>> = { params ->
        flow {
            val list = mutableListOf<FileItem>().apply { addAll(storage.files) }
            val result = params.map { path ->
                val savedItem = list.firstOrNull { item -> path == item.path }
                // Paths with no stored match start playback at position 0.
                val savedPosition = savedItem?.playedPosition ?: 0L

                File(path).run {
                    FileItem(
                        name = name,
                        path = this.path,
                        mimeType = ShareUtils.mimeType(this.path),
                        dateAdded = lastModified(),
                        size = length(),
                        playedPosition = savedPosition) }}
            emit(result)
        }
    }
}
