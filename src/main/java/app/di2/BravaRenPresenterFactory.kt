package app.di2

import net.galvivik.helper.files.downloads.menu.BravaRenPresenter
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import org.koin.core.scope.Scope
import vk.a_2

/**
 * args is resolved from the scope, so it must be bound before this factory runs.
 */
internal class BravaRenPresenterFactory : Function2<Scope, a_2, BravaRenPresenter> {
  override fun invoke(p1: Scope, p2: a_2) = BravaRenPresenter(
      downloadsManager = p1.get<DownloadsManager>(),
      args = p1.get(),
  )
}
