package app.di2

import analytics.Analytics
import android.content.Context
import app.convert.di.SubscribeConvertUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import net.galvivik.helper.files.children.audio.AudioPresenter
import opener.FileOpener
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Takes the same dependency set as ImagesPresenterFactory, with every dependency pinned by an
 * explicit type.
 */
internal class AudioPresenterFactory : Function2<Scope, ParametersHolder, AudioPresenter> {
  /**
   * Arguments resolve in written order, so Koin reports the first missing binding in that order.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder) = AudioPresenter(
      context = p1.get<Context>(),
      fileOpener = p1.get<FileOpener>(),
      layoutAndSortFlowUseCase = p1.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = p1.get<SubscribeConvertUseCase>(),
      fileItemsWithDownloadsUseCase = p1.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = p1.get<DownloadItemsUseCase>(),
      analytics = p1.get<Analytics>(),
  )
}
