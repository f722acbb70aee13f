/*
 * Resolves an Instagram post link into downloadable media information. The mapper pulls a
 * shortcode out of the URL with urlPattern, requests the post content from the service using the
 * cookie, and wraps that flow in InstagramPostFlow. A URL without a shortcode, or any exception
 * upstream of catch, ends in one MediaInfoResult.Error. The nested serializable classes model the
 * post JSON, and buildMediaInfo turns one media item into DownloadOptions.
 */
package net.galvivik.helper.lib.content.usecases

import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.media.InstagramPostFlow
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import hi.DownloadOptions
import model.MediaInfoResult
import app.injection.SavefromService

/**
 * Usecase for fetching information from Instagram.
 *
 * @property service a service of internet requests
 */
class GetInfoFromInstagramUseCase(
    private val service: SavefromService
) : UseCase<GetInfoFromInstagramUseCase.Params, MediaInfoResult>(1) {
    /**
     * Parameter object for the usecase.
     *
     * @property url a link to retrieve information from
     * @property cookie the cookie used in the retrieval
     */
    data class Params(
        val url: String,
        val cookie: String
    )

    /**
     * Group 1 stops at "/", "?", "#" or "&", so "instagram.com/reel/AbC123/?x=1" yields shortcode
     * "AbC123".
     */
    private val mapper: (Params) -> Flow<MediaInfoResult> = { params: Params ->
        val shortcode = urlPattern.find(params.url)?.groupValues?.getOrNull(1)
        if (shortcode != null) {
            // The request is made only when the flow is collected, and catch also covers
            // exceptions raised inside InstagramPostFlow because it sits downstream of it.
            flow {
                emit(service.getInstagramContent(shortcode, params.cookie))
            }
                .let { InstagramPostFlow(it, this) }
                .catch { emit(MediaInfoResult.Error()) }
        } else {
            // No request is made here; the collector receives a single Error.
            flowOf(MediaInfoResult.Error())
        }
    }

    override val flowFactory = mapper

    @Serializable
    data class InstagramContent(
        val data: Data
    ) {
        @Serializable
        data class Data(@SerialName("shortcode_media") val shortcodeMedia: ShortcodeMedia? = null) {
            @Serializable
            data class ShortcodeMedia(
                @SerialName("__typename") val type: String,
                @SerialName("display_url") val displayUrl: String = "",
                @SerialName("video_url") val videoUrl: String = "",
                @SerialName("edge_media_to_caption") val edgeMediaToCaption: EdgeMediaToCaption = EdgeMediaToCaption(),
                @SerialName("edge_sidecar_to_children") val edgeSidecarToChildren: EdgeSidecarToChildren = EdgeSidecarToChildren()
            ) {
                @Serializable
                data class EdgeMediaToCaption(@Required val edges: List<CaptionEdge> = emptyList()) {
                    @Serializable
                    data class CaptionEdge(@SerialName("node") val captionNode: CaptionNode) {
                        @Serializable
                        data class CaptionNode(val text: String)
                    }
                }

                @Serializable
                data class EdgeSidecarToChildren(@Required val edges: List<SidecarEdge> = emptyList()) {
                    @Serializable
                    data class SidecarEdge(val node: ShortcodeMedia)
                }
            }
        }
    }

    internal companion object {
        /**
         * The optional "(?:.+/)?" accepts extra path segments before the p, tv or reel segment.
         */
        val urlPattern = """instagram\.com/(?:.+/)?(?:p|tv|reel)/([^/?#&]+)""".toRegex()

        /**
         * Builds the download options of one media item; videos also get an mp3 conversion option.
         */
        fun buildMediaInfo(
            media: InstagramContent.Data.ShortcodeMedia,
            shortcode: String,
            mediaType: String
        ): DownloadOptions {
            val mediaUrl = if (media.type == "GraphVideo") media.videoUrl else media.displayUrl
            // The name is the URL's file extension, e.g. ".../clip.mp4?s=1" gives "mp4".
            val name = mediaUrl.substringBefore("?").substringAfterLast(".")
            val item = DownloadOptions.QualityOption(name, "", mediaUrl)
            val items = buildList {
                add(item)
                // The mp3 option depends on the mediaType argument, not on media.type, and keeps
                // the same URL.
                if (mediaType == "GraphVideo") add(item.copy(mergeMode = DownloadOptions.MergeMode.CONVERT, extension = "mp3"))
            }
            return DownloadOptions(shortcode, "instagram", "", items)
        }
    }
}
