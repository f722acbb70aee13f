package app.di2

import analytics.Analytics
import app.injection.AssetServer
import app.injection.SavefromService
import links.LinkParser
import net.galvivik.helper.browser.browser.BrowserPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class BrowserPresenterFactory : Function2<Scope, ParametersHolder, BrowserPresenter> {
  /**
   * The first four dependencies are pinned by type, and the last three resolve from the
   * constructor's types.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder) = BrowserPresenter(
      savefromService = p1.get<SavefromService>(),
      assetServer = p1.get<AssetServer>(),
      eventLogger = p1.get<Analytics>(),
      ytDownloading = p1.get<LinkParser>(),
      youtubeUseCase = p1.get(),
      instagramUseCase = p1.get(),
      parseUseCase = p1.get(),
  )
}
