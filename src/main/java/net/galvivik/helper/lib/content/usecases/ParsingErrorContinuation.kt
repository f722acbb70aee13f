package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import model.InstagramMediaResult

/**
 * Every failure yields the same "parsing_error" code; cause is not passed on.
 */
internal suspend fun FlowCollector<Any>.emitParsingError(cause: Throwable) {
    emit(InstagramMediaResult.Error("parsing_error"))
}
