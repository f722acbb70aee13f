/*
 * Builds a JSON player request from a video URL and an already fetched signature, posts it through
 * the use case's service, and emits the service's response unchanged.
 */
package net.galvivik.helper.lib.content.usecases

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun FlowCollector<Any>.emitPlayerInfo(
    videoUrl: String,
    signature: GetInfoFromYoutubeUseCase.Signature,
    useCase: GetInfoFromYoutubeUseCase,
) {
    // find takes the first match anywhere in the URL, and the whole match, not a group, becomes
    // the id.
    val match = GetInfoFromYoutubeUseCase.videoIdPattern.find(videoUrl)
    val videoId = match?.value
    // A URL with no video id fails here, so no request goes out with "null" as the id.
    checkNotNull(videoId) { "No video id in $videoUrl" }
    // The client name, client version and signature timestamp all come from this result, so the
    // signature must be fetched before this call.
    val result = signature.result
    val clientProps = result.currentClientProps
    val requestBody = ("{\n" +
        "                 \"videoId\": \"$videoId\",\n" +
        "                 \"context\": {\n" +
        "                   \"client\": {\n" +
        "                     \"hl\": \"en\",\n" +
        "                     \"clientName\": \"${clientProps.clientName}\",\n" +
        "                     \"clientVersion\": \"${clientProps.clientVersion}\"\n" +
        "                   }\n" +
        "                 },\n" +
        "                 \"playbackContext\": {\n" +
        "                   \"contentPlaybackContext\": {\n" +
        "                     \"signatureTimestamp\": \"${result.currentSignature.value}\",\n" +
        "                     \"referer\": \"$videoUrl\"\n" +
        "                   }\n" +
        "                 }\n" +
        "               }").trimIndent()
    // The client key goes to the service as its own argument and not inside the JSON body.
    val response = useCase.service.getInfoFromYoutube(
        "https://www.youtube.com/youtubei/v1/player",
        clientProps.key,
        requestBody.toRequestBody("application/json".toMediaType())
    )
    emit(response)
}
