/*
 * Turns a file list and a list of downloaded paths into a stream of results, each holding the
 * sorted files, a layout type and the set of file paths that have downloads.
 */
package app.files.subscription

import model.FileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip

class DownloadedItemsFlow(
    private val useCase: FileItemsWithDownloadsUseCase
) {
    operator fun invoke(
        source: Pair<List<FileItem>, List<String>>
    ): Flow<FileItemsWithDownloadsUseCase.FileItemsResult> {
        val files = source.first
        val downloadPaths = source.second
        // Paths present in both lists, e.g. files [a, b] with downloads [b, c] give {b}; this set
        // is computed once per call.
        val availableDownloads = files
            .map { fileItem -> fileItem.path }
            .filter { path -> downloadPaths.contains(path) }
            .toSet()

        val layoutFlow = LayoutTypeFlow(
            useCase.dataStore.data.map { prefs ->
                LayoutTypeReader.read(prefs)
            }
        )

        val sortKeyFlow = useCase.dataStore.data.map { prefs ->
            SortKeyReader.read(prefs)
        }

        // zip pairs the nth layout with the nth sort reading, and both are read from the same
        // store data.
        return layoutFlow.zip(SortTypeFlow(sortKeyFlow)) { layoutType, sortType ->
            FileItemsWithDownloadsUseCase.FileItemsResult(
                sortType.sortItems(files),
                layoutType,
                availableDownloads
            )
        }
    }
}
