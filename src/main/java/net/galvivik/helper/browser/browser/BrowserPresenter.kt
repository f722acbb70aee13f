/*
 * Moxy presenter for the in-app browser screen that turns typed text into a page URL and finds
 * downloadable media for supported links. YouTube and Instagram links first go through their own
 * use cases. Any other result, or any non-success result, falls back to the parse service. Its
 * frame page is put on the local asset server, and the JSON result comes back through onPageInfo
 * into the events flow. loadJob holds the one running lookup, and handleResult pushes its outcome
 * to the view and to analytics.
 */
package net.galvivik.helper.browser.browser

import app.presenter.BrowserView

import android.net.Uri
import android.util.Patterns

import links.YtDownloadingFlag

import app.injection.AssetServer
import app.injection.SavefromService

import hi.DownloadOptions
import model.MediaInfoResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale

import moxy.MvpPresenter
import moxy.presenterScope

import net.galvivik.helper.lib.content.usecases.GetInfoFromInstagramUseCase
import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import net.galvivik.helper.lib.content.usecases.ParseFromSavefromUseCase

import analytics.Analytics

import utils.ActivityUtils

class BrowserPresenter(
  val savefromService: SavefromService,
  val assetServer: AssetServer,

  val eventLogger: Analytics,
  val ytDownloading: YtDownloadingFlag,

  val youtubeUseCase: GetInfoFromYoutubeUseCase,
  val instagramUseCase: GetInfoFromInstagramUseCase,
  val parseUseCase: ParseFromSavefromUseCase,
) : MvpPresenter<BrowserView>() {

  /**
   * With no replay, a result emitted while nothing collects events is lost. The single extra slot
   * with DROP_OLDEST means emit never suspends and keeps only the newest unread result.
   */
  val events = MutableSharedFlow<Any>(
    replay = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
    extraBufferCapacity = 1
  )

  /**
   * Pairs with the restart in onFirstViewAttach.
   */
  override fun onDestroy() {
    assetServer.stop()
  }

  override fun onFirstViewAttach() {
    ytDownloading.observe()
      .filter { it }
      .onEach {  }
      .launchIn(presenterScope)

    // Restart the server, ignoring any failure
    presenterScope.launch {
      // Because runCatching wraps the whole block, an exception from stop also skips start.
      runCatching {
        assetServer.stop()
        delay(10L)
        assetServer.start()
      }
    }
  }

  /**
   * Replaced by the links of each successful result.
   */
  var items: List<DownloadOptions> = emptyList()

  fun navigateTo(text: String) {
    var uri = text
    if (!text.startsWith("http")) {
      if (Patterns.WEB_URL.matcher(text).matches()) {
        uri = "http://$text"
      } else {
        uri = "https://google.com//search?q=${Uri.encode(text)}"
      }
    }
    viewState.loadUrl(uri)
  }

  /**
   * openUrl cancels this before starting a new lookup, so results from an earlier URL stop
   * reaching handleResult.
   */
  var loadJob: Job? = null

  companion object {
    val supportedHosts = listOf(
      "facebook",
      "instagram",
      "vimeo",
      "vk.com",
      "soundcloud",
      "dailymotion",
      "tiktok.com",
      "twitter"
    )

    val youtubePatterns = listOf(
      Regex("""^https://(www|m|music)\.youtube\.com/((watch.*[?&]v=.+)|(shorts/.*))""")
    )
  }

  fun openUrl(url: String, pageBody: String = "", cookie: String = "") {
    val isYoutubeMain = url == "https://m.youtube.com/"
    val isYoutube = url.contains("youtube")
    // YouTube's feed gets the feed notice, any other YouTube page the video notice.
    if (isYoutubeMain) viewState.showFeedNotice() else if (isYoutube) viewState.showVideoNotice()

    loadJob?.apply { if (isActive) cancel() }

    val domain = ActivityUtils.getDomain(url)
    eventLogger.logEvent("main_screen_link_insert", mapOf("domain" to domain))
    if (supportedHosts.none { ActivityUtils.getHost(url).contains(it, ignoreCase = false) } &&
      youtubePatterns.none { it.matches(url) }) {
      eventLogger.logEvent("main_screen_link_error", mapOf("domain" to domain))
      return
    }

    viewState.resetState()
    val host = ActivityUtils.getHost(url)
    val isYoutubeHost = host.contains("youtube")

    // handleResult hides the button again once any result arrives.
    viewState.setSaveButtonVisible(true)

    // Other hosts get one empty result, which sends the page to the parse service.
    val mediaDetectFlow = when {
      host.contains("youtube") -> youtubeUseCase.execute(url)

      host.contains("instagram") -> instagramUseCase.execute(
        GetInfoFromInstagramUseCase.Params(url, cookie)
      )

      else -> flowOf(MediaInfoResult.Empty)
    }

    // The parse service answers with a frame page; the asset server serves it to the view's
    // script page, whose results come back through onPageInfo into events.
    val savefromFlow = flow {
      // Runs only when media detection yields a non-success value. flatMapLatest cancels an
      // in-flight fetch if detection emits again.
      emit(savefromService.fetchSavefromPage(url, pageBody, "", 1, Locale.getDefault().language, "android", "1"))
    }
      .onEach { html ->
        viewState.showLoading()
        assetServer.responseHtml = html
        assetServer.onUnknownRequest = { viewState.hideLoading() }
      }
      .flatMapLatest { events.filterIsInstance<MediaInfoResult>() }
      .catch { e ->
        e.printStackTrace()
        // Only upstream failures, such as the fetch, land here. The flow then ends without a
        // result, and an error with no message shows nothing.
        e.message?.let { viewState.showError(it) }
      }

    // Each media-detection emission cancels the previous lookup; an error or empty result
    // switches to the parse service.
    loadJob = mediaDetectFlow
      .flatMapLatest { if (it is MediaInfoResult.Success) flowOf(it) else savefromFlow }
      .onEach { result -> handleResult(url, result) }
      .launchIn(presenterScope)
  }

  /**
   * The frame page's result as JSON, handed on by the view's JS bridge.
   */
  fun onPageInfo(json: String) {
    assetServer.notifyUnknown = false
    // This collection lives in presenterScope, not in loadJob. Its result reaches handleResult
    // only while a savefromFlow is collecting events.
    parseUseCase.execute(json)
      .onEach { events.emit(it) }
      .launchIn(presenterScope)
  }

  private fun handleResult(url: String, result: MediaInfoResult) {
    viewState.setSaveButtonVisible(false)
    if (result is MediaInfoResult.Success) {
      items = result.links
      // Only the first link is checked.
      viewState.setDownloadEnabled(items.firstOrNull()?.sources?.isNotEmpty() == true)
      eventLogger.logEvent("main_screen_link_vidacha", mapOf("domain" to ActivityUtils.getDomain(url), "is_server" to result.isServer))
      // A success with no links sends the view back to the original page.
      if (items.isEmpty()) viewState.loadUrl(url) else viewState.showLinks(items)
    } else if (result is MediaInfoResult.Error) {
      // Other error types are only logged.
      if (result.errorType == "parsing_error") {
        viewState.showError("parsing_error")
      }
      val params = linkedMapOf<String, Any>("error_type" to result.errorType, "domain" to ActivityUtils.getDomain(url))
      // Substring match, so "instagram" anywhere in the url adds the flag.
      if (url.contains("instagram")) {
        params["is_ig_stories"] = Uri.parse(url).pathSegments.firstOrNull() == "stories"
      }
      eventLogger.logEvent("main_screen_link_na", params)
    }
  }
}
