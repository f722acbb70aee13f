package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import model.MediaInfoResult

// Only a response explicitly marked unsuccessful becomes an error; anything else is parsed
private suspend fun mapResponseToFlow(
    body: String,
    response: ParseFromSavefromUseCase.Response,
    useCase: ParseFromSavefromUseCase,
): Flow<Any> =
    if (response.isSuccess != false) {
        // Cold flow: parsing runs only once this flow is collected.
        flow<Any> { emitParsedOptions(body, useCase) }
    } else {
        // The response type is the error; a null one becomes an empty string, so Error never carries null.
        flowOf<Any>(MediaInfoResult.Error(response.responseType ?: ""))
    }
