package app.di2

import analytics.Analytics
import app.injection.AssetServer
import app.injection.SavefromService
import links.LinkParser
import net.galvivik.helper.browser.browser.BrowserPresenter
import org.koin.core.scope.Scope
import vk.a_2

internal class BrowserPresenterFactory : Function2<Scope, a_2, BrowserPresenter> {
  /**
   * The first four dependencies are pinned by type, and the last three resolve from the
   * constructor's types.
   */
  override fun invoke(p1: Scope, p2: a_2) = BrowserPresenter(
      savefromService = p1.get<SavefromService>(),
      assetServer = p1.get<AssetServer>(),
      analytics = p1.get<Analytics>(),
      linkParser = p1.get<LinkParser>(),
      gifyuc = p1.get(),
      gifiuc = p1.get(),
      pfsuc = p1.get(),
  )
}
