package net.galvivik.helper.lib.content.usecases

import app.media.SavefromFormatComparator
import app.media.TiktokFormatComparator
import app.media.VkFormatComparator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import hi.DownloadOptions
import model.MediaInfoResult
import usecase.UseCase
import utils.ShareUtils
import utils.host

class ParseFromSavefromUseCase(
    internal val json: Json,
) : UseCase<String, MediaInfoResult>(1) {

    /**
     * Whatever emitCheckIsSuccess emits is cast to Response, and parsing continues only when its
     * flag is true; exceptions thrown above catch go to emitParsingError, and filterIsInstance
     * drops any emitted value that is not a MediaInfoResult.
     */
    private val parseBlock: (String) -> Flow<MediaInfoResult> = { body ->
        // A body that is no Response (an array of results) counts as successful.
        flow<Any> { emitCheckIsSuccess(body, this@ParseFromSavefromUseCase) }
            .transform<Any, Any> { response ->
                if ((response as Response).isSuccess == true) {
                    emitParsedOptions(body, this@ParseFromSavefromUseCase)
                }
            }
            .catch { emitParsingError(it) }
            .filterIsInstance<MediaInfoResult>()
    }

    override val flowFactory: (String) -> Flow<MediaInfoResult> = parseBlock

    /**
     * Every field defaults to null, so missing keys still decode.
     */
    @Serializable
    data class Response(
        @SerialName(value = "success") val isSuccess: Boolean? = null,
        @SerialName(value = "response_type") val responseType: String? = null,
        @SerialName(value = "hosting") val host: String? = null,
    )

    /**
     * The "url" array has no default, so a body without it cannot decode into Urls; "name" and
     * "subname" become extension and quality.
     */
    @Serializable
    data class Urls(
        @SerialName(value = "hosting") val host: String? = null,
        @SerialName(value = "meta") val meta: Meta? = null,
        @SerialName(value = "url") val urls: List<Url>,
    ) {
        @Serializable
        data class Meta(
            @SerialName(value = "title") val title: String? = null,
            @SerialName(value = "source") val source: String? = null,
        )

        @Serializable
        data class Url(
            @SerialName(value = "url") val url: String,
            @SerialName(value = "name") val extension: String? = null,
            @SerialName(value = "subname") val quality: String? = null,
            @SerialName(value = "no_audio") val noAudio: Boolean? = null,
        )
    }

    // Known labels are ranked; otherwise a leading number is used as the rank, and the rest get -1.
    fun qualityOrder(quality: String): Int {
        // Numbers rank above labels, so "720p" ranks 720 and "144p" ranks 144, both above
        // "4K" at 6; "HD" ranks 4 and "abc" ranks -1.
        val number = quality.takeWhile { it.isDigit() }
        // Labels match case-insensitively, so "HD" and "hd" both rank 4; the digit prefix is used
        // only when no label matches, so "1080p60" gives 1080 and "" gives -1.
        return when (quality.lowercase()) {
            "ld" -> 0
            "2d" -> 1
            "sd" -> 2
            "3d" -> 3
            "hd" -> 4
            "4d" -> 5
            "4k" -> 6
            else -> number.toIntOrNull() ?: -1
        }
    }

    /**
     * A null extension becomes an empty string and others are lowercased, so "MP4" turns into
     * "mp4".
     */
    private fun Urls.Url.toItem(quality: String) = DownloadOptions.QualityOption(
        extension = extension?.lowercase() ?: "",
        quality = quality,
        url = url,
    )

    fun Urls.toDownloadOptions(): DownloadOptions {
        val title = meta?.title ?: ""
        // The explicit hosting field wins over the host of the meta source URL, and the result
        // picks the branch below.
        val hosting = this.host ?: meta?.source?.host() ?: ""
        var list = when (hosting) {
            "tiktok.com" -> {
                val qualities = urls
                    .filter { item -> item.extension?.run { ShareUtils.isSupported(this) } == true }
                    .map { it.toItem(quality = it.quality ?: "") }
                    .sortedWith(TiktokFormatComparator(this@ParseFromSavefromUseCase))
                // The first URL whose extension ShareUtils.isDownloadable accepts is kept with an
                // empty quality; first() throws NoSuchElementException when none qualifies.
                val videoWithWatermark = urls
                    .filter { item -> item.extension?.run { ShareUtils.isDownloadable(this) } == true }
                    .map { it.toItem(quality = "") }
                    .first()

                // Order is the watermarked entry, then the top-ranked quality, then up to two
                // top-ranked ones; an empty qualities list makes first() throw.
                buildList {
                    add(videoWithWatermark)
                    add(qualities.distinct().first())
                    addAll(qualities.take(2))
                }
            }

            "vk.com" -> {
                // Entries whose quality contains "Fast", matched case-sensitively, are dropped
                // before ranking.
                val qualities = urls
                    .filterNot { it.quality?.contains("Fast") == true }
                    .map { it.toItem(quality = it.quality ?: "") }
                    .sortedWith(VkFormatComparator(this@ParseFromSavefromUseCase))
                // When any quality exists, a copy of the top one with extension mp3 and CONVERT
                // merge mode is added first.
                buildList {
                    qualities.firstOrNull()
                        ?.copy(mergeMode = DownloadOptions.MergeMode.CONVERT, extension = "mp3")
                        ?.let { add(it) }
                    add(qualities.distinct().first())
                    addAll(qualities.take(2))
                }
            }

            else -> {
                val qualities = urls
                    .filterNot { it.noAudio == true }
                    .map { it.toItem(quality = it.quality ?: "") }
                    .sortedWith(SavefromFormatComparator(this@ParseFromSavefromUseCase))
                buildList {
                    // Unlike the vk branch, the mp3 entry is added only if ShareUtils.isSupported
                    // accepts the top item's type.
                    qualities.firstOrNull()
                        ?.takeIf { item -> ShareUtils.isSupported(item.type) }
                        ?.copy(mergeMode = DownloadOptions.MergeMode.CONVERT, extension = "mp3")
                        ?.let { add(it) }
                    add(qualities.distinct().first())
                    addAll(qualities.take(2))
                }
            }
        }
        return DownloadOptions(
            title = title,
            host = hosting,
            uniqueId = "",
            options = list,
        )
    }
}
