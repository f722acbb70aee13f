package net.galvivik.helper.browser.browser

import app.presenter.BrowserView

import android.net.Uri
import android.util.Patterns

import df.LinkParser

import app.injection.AssetServer
import app.injection.SavefromService

import hi.DownloadOptions
import model.InstagramMediaResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import moxy.MvpPresenter
import moxy.presenterScope

import net.galvivik.helper.lib.content.usecases.GetInfoFromInstagramUseCase
import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import net.galvivik.helper.lib.content.usecases.ParseFromSavefromUseCase

import analytics.Analytics

import utils.ActivityUtils

class BrowserPresenter(
  val tracker: SavefromService,
  val sessionTimer: AssetServer,

  val eventLogger: Analytics,
  val preferences: LinkParser,

  val youtubeUseCase: GetInfoFromYoutubeUseCase,
  val instagramUseCase: GetInfoFromInstagramUseCase,
  val parseUseCase: ParseFromSavefromUseCase,
) : MvpPresenter<BrowserView>() {

  /**
   * With no replay and one drop-oldest slot, emit never suspends, and a slow collector only sees
   * the latest options.
   */
  val events = MutableSharedFlow<Any>(
    replay = 0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
    extraBufferCapacity = 1
  )

  override fun onDestroy() {
    sessionTimer.stop()
  }

  override fun onFirstViewAttach() {
    preferences.observe()
      .filter { it }
      .onEach {  }
      .launchIn(presenterScope)

    // Restart the server, ignoring any failure
    presenterScope.launch {
      runCatching {
        sessionTimer.stop()
        delay(10L)
        sessionTimer.start()
      }
    }
  }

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
    viewState.showMessage(uri)
  }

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

    // Cancel the previous load so only the latest URL's results reach the view.
    loadJob?.apply { if (isActive) cancel() }

    val domain = ActivityUtils.getDomain(url)
    eventLogger.logEvent("main_screen_link_insert", mapOf("domain" to domain))
    // The host check is a case-sensitive substring match. Unsupported URLs only log an error and
    // leave the view untouched.
    if (supportedHosts.none { ActivityUtils.getHost(url).contains(it, ignoreCase = false) } &&
      youtubePatterns.none { it.matches(url) }) {
      val domain2 = ActivityUtils.getDomain(url)
      eventLogger.logEvent("main_screen_link_error", mapOf("domain" to domain2))
      return
    }

    viewState.resetState()
    val host = ActivityUtils.getHost(url)
    val isYoutubeHost = host.contains("youtube")

    viewState.setSaveButtonVisible(true)

    // Other hosts get one empty result so the options lookup still runs once.
    val mediaDetectFlow = when {
      host.contains("youtube") -> youtubeUseCase.execute(url)

      host.contains("instagram") -> instagramUseCase.execute(
        GetInfoFromInstagramUseCase.Params(url, cookie)
      )

      else -> flowOf(InstagramMediaResult.Empty(0))
    }

    val optionsFlow = flow {
      emitAll(parseUseCase.execute(ParseFromSavefromUseCase.Params(url, pageBody)))
    }
      .onEach { options -> items = options }
      .catch { viewState.setSaveButtonVisible(false) }
      .transformLatest { options ->
        viewState.setSaveButtonVisible(false)
        emit(options)
      }
      .transformLatest { options ->
        events.emit(options)
        emit(options)
      }

    // Each media-detection emission cancels and restarts the options lookup.
    loadJob = mediaDetectFlow
      .transformLatest { emitAll(optionsFlow) }
      .onEach { options ->
        if (options.isEmpty()) {
          // With no download options, the URL itself is shown instead.
          viewState.showMessage(url)
        }
      }
      .launchIn(presenterScope)
  }
}
