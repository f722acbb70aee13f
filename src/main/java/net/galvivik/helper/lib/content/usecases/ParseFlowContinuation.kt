package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import model.MediaInfoResult

internal suspend fun FlowCollector<Any>.emitParsedOptions(body: String, res: ParseFromSavefromUseCase) {
    // The body is decoded twice: once to see its top-level shape, then into the typed model.
    val data = when (res.json.decodeFromString<JsonElement>(body)) {
        is JsonArray -> {
            // Array entries with no items are dropped, while a lone object is kept even when
            // empty.
            res.json.decodeFromString<List<ParseFromSavefromUseCase.Urls>>(body)
                .map { with(res) { it.toDownloadOptions() } }
                .filter { it.options.isNotEmpty() }
        }
        is JsonObject -> {
            listOf(with(res) { res.json.decodeFromString<ParseFromSavefromUseCase.Urls>(body).toDownloadOptions() })
        }
        else -> listOf()
    }
    // Any other JSON value still gives Success, with an empty list.
    emit(MediaInfoResult.Success(data, true))
}
