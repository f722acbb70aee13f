package app.di2

import android.content.Context
import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter
import org.koin.core.scope.Scope
import vk.a_2

internal class ChangeDownloadPathPresenterFactory : Function2<Scope, a_2, ChangeDownloadPathPresenter> {
  /**
   * Context is pinned by type, while analytics and storageApi follow the constructor's declared
   * parameter types.
   */
  override fun invoke(p1: Scope, p2: a_2) = ChangeDownloadPathPresenter(
      context = p1.get<Context>(),
      analytics = p1.get(),
      storageApi = p1.get(),
  )
}
