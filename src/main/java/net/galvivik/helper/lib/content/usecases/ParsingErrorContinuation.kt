/*
 * Emits one fixed "parsing_error" Error, whatever the cause.
 */
package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import model.MediaInfoResult

internal suspend fun FlowCollector<Any>.emitParsingError(cause: Throwable) {
    emit(MediaInfoResult.Error("parsing_error"))
}
