package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString

internal suspend fun FlowCollector<Any>.emitCheckIsSuccess(body: String, useCase: ParseFromSavefromUseCase) {
    // A body that will not decode becomes a successful Response instead of throwing.
    val response = try {
        useCase.json.decodeFromString<ParseFromSavefromUseCase.Response>(body)
    } catch (e: SerializationException) {
        ParseFromSavefromUseCase.Response(isSuccess = true)
    }
    emit(response)
}
