/*
 * Flow that turns each list of downloads into one badge state per media type. Every list from
 * source is classified by file path, grouped by type, and reduced to one badge per type. The
 * result is laid over the default states and emitted, so each source emission yields exactly one
 * map.
 */
package app.main.usecases

import app.model.download.DownloadStatus
import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.MediaType
import net.galvivik.helper.lib.navbar.BadgeState
import utils.ShareUtils

class SubscribeBadgesStatesFlow(
    private val source: Flow<List<DownloadEntity>>,
    private val badgesUseCase: SubscribeBadgesStatesUseCase,
) : Flow<Map<MediaType, BadgeState>> {
    override suspend fun collect(collector: FlowCollector<Map<MediaType, BadgeState>>) {
        source.collect { items ->
            val typedItems =
                items
                    .mapNotNull { item ->
                        val fileName = item.filePath
                        // The checks run in this order, so a path matching several takes the first
                        // match. Paths matching none are dropped and affect no badge.
                        val mediaType =
                            when {
                                ShareUtils.isVideo(fileName) -> MediaType.VIDEO
                                ShareUtils.isAudio(fileName) -> MediaType.AUDIO
                                ShareUtils.isImage(fileName) -> MediaType.IMAGE
                                else -> null
                            }
                        mediaType?.let { it to item }
                    }.groupBy({ it.first }, { it.second })

            // Precedence per type: any unfinished download shows loading, else any paused download
            // shows paused, else the badge shows the SUCCESS count. For example, [SUCCESS, PAUSED]
            // gives PausedState, and [SUCCESS, SUCCESS, ERROR] gives CountState(2).
            val tabStates =
                typedItems.mapValues { (_, items) ->
                    when {
                        items.isEmpty() -> {
                            BadgeState.HiddenState
                        }
                        // any status other than ERROR, SUCCESS and PAUSED is still loading
                        items.any { item ->
                            item.status != DownloadStatus.ERROR &&
                                item.status != DownloadStatus.SUCCESS &&
                                item.status != DownloadStatus.PAUSED
                        } -> {
                            BadgeState.LoadingState
                        }
                        items.any { item -> item.status == DownloadStatus.PAUSED } -> {
                            BadgeState.PausedState
                        }
                        else -> {
                            val successCount = items.count { item -> item.status == DownloadStatus.SUCCESS }
                            when (successCount) {
                                // Reached when every item is ERROR; for example, [ERROR, ERROR]
                                // hides the badge.
                                0 -> BadgeState.HiddenState
                                else -> BadgeState.CountState(successCount)
                            }
                        }
                    }
                }

            // Copying the defaults first keeps an entry for types that have no matching downloads.
            // putAll then overrides only the types found in this list.
            val result = SubscribeBadgesStatesUseCase.defaultStates.toMutableMap<MediaType, BadgeState>()
            result.putAll(tabStates)

            collector.emit(result)
        }
    }
}
