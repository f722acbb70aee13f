// Stub: stands in for the company's link-analysis server that the app posts pages to (a small
// local HTTP server on loopback, reached through the app's setting `parse_service_base_url`).
// It finds the media links for real in the page it is given (`pagebody`, else the page at
// `sf_url`), one result per media element where the page holds several, and answers with the
// frame page whose script hands the result to the app's parser.
// The YouTube and Instagram APIs it also stands for only answer "not available".
package parse

import fi.iki.elonen.NanoHTTPD
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements
import java.net.URI

class ParseServiceStub(port: Int) : NanoHTTPD("localhost", port) {

    override fun serve(session: IHTTPSession): Response {
        if (session.method != Method.POST || !session.uri.endsWith(".php")) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not available")
        }
        session.parseBody(HashMap())
        val form = session.parameters.mapValues { it.value.firstOrNull().orEmpty() }
        val pageUrl = form["sf_url"].orEmpty()
        val page = form["pagebody"].orEmpty().ifEmpty { runCatching { Jsoup.connect(pageUrl).get().outerHtml() }.getOrDefault("") }
        return newFixedLengthResponse(Response.Status.OK, "text/html", answer(analyse(pageUrl, page)))
    }

    companion object {
        private val videoTypes = setOf("mp4", "webm", "mov", "m4v", "mkv", "3gp")
        private val audioTypes = setOf("mp3", "m4a", "ogg", "wav", "aac")
        private val qualityPattern = Regex("""(\d{3,4})p""")

        /** The media links of a page in the form the app's parser reads: one result, or an array of one per media element. */
        fun analyse(pageUrl: String, html: String): JsonElement {
            val doc = Jsoup.parse(html, pageUrl)
            val media = doc.select("video, audio")
            if (media.size > 1) return JsonArray(media.map { analyse(pageUrl, doc, it.select("[src]")) })
            return analyse(pageUrl, doc, doc.select("video[src], audio[src], source[src], a[href]"))
        }

        private fun analyse(pageUrl: String, doc: Document, elements: Elements): JsonObject {
            val links = elements.mapNotNull { el ->
                val url = el.absUrl(if (el.hasAttr("src")) "src" else "href")
                val type = url.substringBefore('?').substringAfterLast('.', "").lowercase()
                if (type !in videoTypes && type !in audioTypes) return@mapNotNull null
                val quality = listOf("data-quality", "label", "res", "size").map { el.attr(it) }.firstOrNull { it.isNotEmpty() }
                    ?: qualityPattern.find(url.substringAfterLast('/'))?.value.orEmpty()
                Triple(url, type, quality)
            }.distinctBy { it.first }
            return buildJsonObject {
                put("success", true)
                put("hosting", runCatching { URI(pageUrl).host?.removePrefix("www.") }.getOrNull().orEmpty())
                putJsonObject("meta") {
                    put("title", doc.title())
                    put("source", pageUrl)
                }
                putJsonArray("url") {
                    links.forEach { (url, type, quality) ->
                        addJsonObject {
                            put("url", url)
                            put("name", type.uppercase())
                            put("subname", quality)
                            put("no_audio", false)
                        }
                    }
                }
            }
        }

        /** The frame page: its script calls the host page's result handler, as the app's asset server expects. */
        fun answer(result: JsonElement) = "<html><body><script>parent.sf.videoResult.show($result);</script></body></html>"

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: 8087
            ParseServiceStub(port).start(SOCKET_READ_TIMEOUT, false)
            println("parse service stand-in on http://localhost:$port/")
            Thread.currentThread().join()
        }
    }
}
