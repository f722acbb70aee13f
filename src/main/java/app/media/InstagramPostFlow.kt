/*
 * Turns a flow of Instagram post content into media results: each collected item becomes exactly
 * one Success holding a list of media infos. Nothing runs until collect is called, which collects
 * the upstream and maps each item in turn. The caption's first edge supplies one title slug shared
 * by every media entry of that post.
 */
package app.media

import model.MediaInfoResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.content.usecases.GetInfoFromInstagramUseCase

class InstagramPostFlow(
    private val upstream: Flow<GetInfoFromInstagramUseCase.InstagramContent>,
    private val useCase: GetInfoFromInstagramUseCase
) : Flow<MediaInfoResult> {
    override suspend fun collect(collector: FlowCollector<MediaInfoResult>) {
        upstream.collect { content ->
            val shortcodeMedia = content.data.shortcodeMedia
            val pattern = Regex("[\\W]+")
            val stringDescription = shortcodeMedia?.edgeMediaToCaption
                ?.edges?.elementAtOrNull(0)?.captionNode?.text
                .orEmpty()
            // Each run of non-word characters becomes one hyphen, then the slug is cut to 40
            // characters; for example "Hi, there!" gives "Hi-there-".
            val nameTrimmedTitle = pattern.replace(stringDescription, "-").take(40)
            // A null media object or any other type reaches the else branch, whose
            // IllegalStateException ends collection of the flow.
            val mediaInfos = when (val type = shortcodeMedia?.type) {
                "GraphVideo", "GraphImage" -> {
                    listOf(GetInfoFromInstagramUseCase.buildMediaInfo(shortcodeMedia!!, nameTrimmedTitle, type))
                }
                "GraphSidecar" -> {
                    // A sidecar yields one entry per child node, each built with the parent's
                    // GraphSidecar type rather than the child's own.
                    shortcodeMedia!!.edgeSidecarToChildren.edges.map {
                        GetInfoFromInstagramUseCase.buildMediaInfo(it.node, nameTrimmedTitle, type)
                    }
                }
                else -> error("Unknown type")
            }
            // Each upstream item yields exactly one result.
            collector.emit(MediaInfoResult.Success(mediaInfos))
        }
    }
}
