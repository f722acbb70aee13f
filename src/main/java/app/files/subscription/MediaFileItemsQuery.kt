/*
 * Queries the content resolver for every row under a media type's content URI and emits one list
 * of file items built from the configured columns. The use case supplies both the resolver and the
 * URI lookup, and use closes the cursor after the rows are read.
 */
package app.files.subscription

import model.FileItem
import media.MediaType
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class MediaFileItemsQuery(
    private val useCase: FileItemsWithDownloadsUseCase,
    private val mediaType: MediaType,
    private val projection: Array<String>,
    private val pathColumn: String,
    private val nameColumn: String,
    private val dateColumn: String,
    private val sizeColumn: String,
    private val durationColumn: String,
) {
    @OptIn(ExperimentalTime::class)
    suspend operator fun invoke(collector: FlowCollector<List<FileItem>>) {
        val fileItems = useCase.contentResolver.query(
            with(useCase) { mediaType.getContentUri() },
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val pathIdx = cursor.getColumnIndexOrThrow(pathColumn)
            val nameIdx = cursor.getColumnIndexOrThrow(nameColumn)
            val dateIdx = cursor.getColumnIndexOrThrow(dateColumn)
            val sizeIdx = cursor.getColumnIndexOrThrow(sizeColumn)
            // Images have no duration column, so the index is a -1 sentinel that the image branch
            // never reads.
            val durationIdx = if (mediaType == MediaType.IMAGE) -1 else cursor.getColumnIndexOrThrow(durationColumn)

            val items = mutableListOf<FileItem>()
            // moveToFirst returns false for an empty cursor, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    val path = cursor.getString(pathIdx)
                    val name = cursor.getString(nameIdx) ?: ""
                    // The column holds seconds, converted to milliseconds, e.g. 90 becomes 90000.
                    val date = cursor.getLong(dateIdx).toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    val size = cursor.getLong(sizeIdx)
                    val duration = if (mediaType == MediaType.IMAGE) 0L else cursor.getLong(durationIdx)
                    // The extension is the text after the last dot, or the whole path when it has
                    // no dot.
                    items += FileItem(
                        name,
                        path,
                        path.substringAfterLast("."),
                        date,
                        size,
                        duration
                    )
                } while (cursor.moveToNext())
            }
            items
        }
        // A null cursor from query becomes an empty list, so the collector still receives one
        // list.
        collector.emit(fileItems ?: emptyList())
    }
}
