/*
 * Decodes the body as either a list of Urls or a single Urls object, turns each into download
 * options through the use case, and emits them all in one Success.
 */
package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import model.MediaInfoResult

internal suspend fun FlowCollector<Any>.emitParsedOptions(body: String, useCase: ParseFromSavefromUseCase) {
    // The body is parsed twice: first as a generic element to choose the shape, then into typed
    // Urls. A primitive or null body gives an empty list.
    val data = when (useCase.json.decodeFromString<JsonElement>(body)) {
        is JsonArray -> {
            // Entries in a list are dropped when their options are empty, but a single object is
            // kept even then.
            useCase.json.decodeFromString<List<ParseFromSavefromUseCase.Urls>>(body)
                .map { with(useCase) { it.toDownloadOptions() } }
                .filter { it.options.isNotEmpty() }
        }
        is JsonObject -> {
            listOf(with(useCase) { useCase.json.decodeFromString<ParseFromSavefromUseCase.Urls>(body).toDownloadOptions() })
        }
        else -> listOf()
    }
    emit(MediaInfoResult.Success(data, true))
}
