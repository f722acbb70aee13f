/*
 * Assembles a BrowserPresenter from Koin bindings. Four dependencies are fetched by explicit type,
 * while the YouTube, Instagram and parse use cases are resolved by the types Kotlin infers from
 * the constructor.
 */
package app.di2

import analytics.Analytics
import app.injection.AssetServer
import app.injection.SavefromService
import links.YtDownloadingFlag
import net.galvivik.helper.browser.browser.BrowserPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class BrowserPresenterFactory : Function2<Scope, ParametersHolder, BrowserPresenter> {
  /**
   * The params holder is unused, so each presenter depends only on what the scope holds when it is
   * created.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = BrowserPresenter(
      savefromService = scope.get<SavefromService>(),
      assetServer = scope.get<AssetServer>(),
      eventLogger = scope.get<Analytics>(),
      ytDownloading = scope.get<YtDownloadingFlag>(),
      youtubeUseCase = scope.get(),
      instagramUseCase = scope.get(),
      parseUseCase = scope.get(),
  )
}
