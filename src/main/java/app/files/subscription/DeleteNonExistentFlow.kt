/*
 * Asks the use case to delete downloads for requested paths that no file item has, then emits the
 * unchanged item list once for each emission of that deletion flow.
 */
package app.files.subscription

import model.FileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DeleteNonExistentFlow(
    private val items: List<FileItem>,
    private val useCase: FileItemsWithDownloadsUseCase
) {
    operator fun invoke(input: List<String>): Flow<List<FileItem>> {
        // Get existing file paths
        val existingPaths = items.map { it.path }.toSet()

        // Find non-existent paths
        val nonExistent = input.toMutableSet()
        // Set difference, e.g. input [a, b, c] with items [b] passes {a, c}.
        nonExistent.removeAll(existingPaths)
        return useCase.deleteNonexistentDownloads(nonExistent).map { items }
    }
}
