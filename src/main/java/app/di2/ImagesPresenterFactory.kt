package app.di2

import analytics.Analytics
import android.content.Context
import app.convert.di.ConvertProgressUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import net.galvivik.helper.files.children.images.ImagesPresenter
import opener.FileOpener
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Mirrors AudioPresenterFactory, and VideoPresenterFactory adds v_2 and IronSourceAds on top of
 * these.
 */
internal class ImagesPresenterFactory : Function2<Scope, a_2, ImagesPresenter> {
  /**
   * Each explicit type argument must match its constructor parameter, or this fails to compile.
   */
  override fun invoke(p1: Scope, p2: a_2) = ImagesPresenter(
      context = p1.get<Context>(),
      fileOpener = p1.get<FileOpener>(),
      layoutAndSortFlowUseCase = p1.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = p1.get<ConvertProgressUseCase>(),
      fileItemsWithDownloadsUseCase = p1.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = p1.get<DownloadItemsUseCase>(),
      analytics = p1.get<Analytics>(),
  )
}
