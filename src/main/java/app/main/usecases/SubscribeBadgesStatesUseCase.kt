/*
 * Builds the badge stream by wrapping the result of downloadDao.getAll() in
 * SubscribeBadgesStatesFlow, together with this use case; defaultStates is a fixed map with all
 * three tabs hidden.
 */
package app.main.usecases

import kotlinx.coroutines.flow.Flow
import media.MediaType
import net.galvivik.helper.lib.navbar.BadgeState
import net.galvivik.helper.lib.downloads.database.Database

/**
 * The download badges of the video, audio and image tabs, from the download queue.
 */
class SubscribeBadgesStatesUseCase(private val database: Database) {
    /**
     * Each call builds a new flow around a new getAll() call.
     */
    fun observe(): Flow<Map<MediaType, BadgeState>> = SubscribeBadgesStatesFlow(database.downloadDao.getAll(), this)

    companion object {
        val defaultStates: Map<MediaType, BadgeState> = mapOf(
            MediaType.VIDEO to BadgeState.HiddenState,
            MediaType.AUDIO to BadgeState.HiddenState,
            MediaType.IMAGE to BadgeState.HiddenState,
        )
    }
}
