/*
 * Turns a YouTube link into download options in steps chained with flatMapConcat. It reads the
 * stored key once, fetches the signature with that key, then fetches the player answer with that
 * signature. Formats in the answer that carry a URL become quality options under the video's title
 * and id. A step that throws, including a cast of an unexpected value, ends the flow with one
 * Error.
 */
package net.galvivik.helper.lib.content.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.injection.SavefromService
import app.media.YoutubeKeyReader
import hi.DownloadOptions
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.serialization.Serializable
import model.MediaInfoResult
import usecase.UseCase

/**
 * Usecase for the download options of a YouTube video: the client signature from the status
 * server (signed with the stored key), then the player answer for the video.
 */
class GetInfoFromYoutubeUseCase(
    val service: SavefromService,
    private val dataStore: DataStore<Preferences>,
) : UseCase<String, MediaInfoResult>(1) {

    /**
     * take(1) reads only the current preferences, so the flow completes instead of following later
     * changes to the key.
     */
    override val flowFactory: (String) -> Flow<MediaInfoResult> = { url ->
        dataStore.data.take(1)
            .map(YoutubeKeyReader)
            .flatMapConcat { key -> flow<Any> { emitSignatureStatus(key, this@GetInfoFromYoutubeUseCase) } }
            .flatMapConcat { signature -> flow<Any> { emitPlayerInfo(url, signature as Signature, this@GetInfoFromYoutubeUseCase) } }
            .map { info -> (info as YoutubeInfo).toResult(url) }
            // No key, no answer or an unreadable one: the link goes on to the parse service.
            .catch { emit(MediaInfoResult.Error()) }
    }

    private fun YoutubeInfo.toResult(url: String): MediaInfoResult {
        // Formats with an empty url are dropped. The extension is the mime subtype: "video/mp4;
        // codecs=x" gives "mp4".
        val items = streamingData?.formats.orEmpty().filter { it.url.isNotEmpty() }.map {
            DownloadOptions.QualityOption(it.mimeType.substringAfter('/').substringBefore(';'), it.qualityLabel, it.url)
        }
        // For "watch?v=ab-1&t=5" the id is "ab-1", and for "shorts/xyz" it is "xyz"; with no match
        // it is empty.
        val videoId = videoIdPattern.find(url)?.value.orEmpty()
        // One option set with the source "youtube". A missing title gives an empty title, and no
        // usable formats give an empty list.
        return MediaInfoResult.Success(listOf(DownloadOptions(videoDetails?.title.orEmpty(), "youtube", videoId, items)))
    }

    /**
     * No field has a default, so a signature answer that lacks any of them fails to decode.
     */
    @Serializable
    data class Signature(val result: Result) {
        @Serializable
        data class Result(val currentClientProps: ClientProps, val currentSignature: CurrentSignature)

        @Serializable
        data class ClientProps(val clientName: String, val clientVersion: String, val key: String)

        @Serializable
        data class CurrentSignature(val value: String)
    }

    /**
     * Every field has a default, so parts missing from the player answer decode as empty.
     */
    @Serializable
    data class YoutubeInfo(val videoDetails: VideoDetails? = null, val streamingData: StreamingData? = null) {
        @Serializable
        data class VideoDetails(val title: String = "")

        @Serializable
        data class StreamingData(val formats: List<Format> = emptyList())

        @Serializable
        data class Format(val url: String = "", val mimeType: String = "", val qualityLabel: String = "")
    }

    companion object {
        /** The signing key, stored from the remote config. */
        val signatureKey = stringPreferencesKey("youtube_signature_key")

        /** Matches the video id itself, after "v=" or "shorts/". */
        val videoIdPattern = Regex("""(?<=[?&]v=|shorts/)[\w-]+""")
    }
}
