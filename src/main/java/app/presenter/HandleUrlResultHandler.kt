/*
 * Consumes each MediaInfoResult produced for the url given to the constructor. On success it
 * replaces presenter.items, sets the download button state and logs one analytics event. On error
 * it may show an error and logs another event with the error type and domain. invoke copies the
 * handler with the result through create, and invokeSuspend completes without suspending. Results
 * of any other type change nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.presenter

import android.net.Uri
import app.analytics.Analytics
import app.parser.DownloadOptions
import app.parser.MediaInfoResult
import app.utils.ActivityUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import net.galvivik.helper.browser.browser.BrowserPresenter

// Updates the view with the parse result and reports it to analytics.
@DebugMetadata(className = "net.galvivik.helper.browser.browser.BrowserPresenter\$handleUrl\$4", sourceFile = "BrowserPresenter.kt", lineNumbers = [], methodName = "invokeSuspend")
class HandleUrlResultHandler(private val presenter: BrowserPresenter, private val url: String, completion: Continuation<HandleUrlResultHandler>?) :
        SuspendLambda(2, completion as Continuation<Any?>?), Function2<MediaInfoResult, Continuation<Unit>, Any?> {

    /**
     * The result being handled; create stores it and invokeSuspend casts it back.
     */
    private var result: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val handler = HandleUrlResultHandler(presenter, url, completion as Continuation<HandleUrlResultHandler>?)
        handler.result = value
        return handler as Continuation<Unit>
    }

    override fun invoke(mediaResult: MediaInfoResult, continuation: Continuation<Unit>): Any? {
        return (create(mediaResult, continuation) as HandleUrlResultHandler).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val mediaResult = this.result as MediaInfoResult?
        if (mediaResult is MediaInfoResult.Success) {
            presenter.items = mediaResult.links
            // Only the first entry is checked. For example, links of [options with 0 sources,
            // options with 3 sources] give false, and an empty list also gives false.
            val downloadEnabled = if (mediaResult.links.isNotEmpty()) {
                val firstOptions: DownloadOptions? = mediaResult.links.firstOrNull()
                val collection = firstOptions?.sources
                collection != null && collection.isNotEmpty()
            } else {
                false
            }
            presenter.viewState.setDownloadEnabled(downloadEnabled)
            val analytics: Analytics = presenter.eventLogger
            // Holds the url's domain from ActivityUtils.getDomain together with the result's
            // isServer flag.
            val params = arrayOf(
                    Pair("domain", ActivityUtils.getDomain(url)),
                    Pair("is_server", mediaResult.isServer)
            )
            analytics.logEvent("main_screen_link_vidacha", mapOf(*params))
        } else if (mediaResult is MediaInfoResult.Error) {
            // Only the parsing_error type reaches the user; other error types are logged without
            // any view change.
            if (mediaResult.errorType == "parsing_error") {
                presenter.viewState.showError("parsing_error")
            }
            val map = LinkedHashMap<String, Any?>()
            map["error_type"] = mediaResult.errorType
            map["domain"] = ActivityUtils.getDomain(url)
            // This is a substring test on the whole url, so any url that contains instagram
            // anywhere gets the is_ig_stories key.
            if (url.contains("instagram")) {
                val hosts = BrowserPresenter.supportedHosts
                var isStories = false
                // A NullPointerException from parsing leaves isStories false instead of failing
                // the handler.
                try {
                    val pathSegments = Uri.parse(url).pathSegments
                    // For example, a path of /stories/name/1 has first segment stories and gives
                    // true, /p/abc gives false, and an empty path gives null and so false.
                    isStories = pathSegments.firstOrNull() == "stories"
                } catch (e: NullPointerException) {
                }
                map["is_ig_stories"] = isStories
            }
            val eventParams = map.toMap()
            // The event carries error_type, domain and, for instagram urls, is_ig_stories.
            presenter.eventLogger.logEvent("main_screen_link_na", eventParams)
        }
        return Unit
    }
}
