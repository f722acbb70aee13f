/*
 * Builds an AudioPresenter by resolving all seven of its constructor dependencies from the Koin
 * scope it is handed. The parameters holder is never read, so parameters passed at lookup time
 * change nothing.
 */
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

internal class AudioPresenterFactory : Function2<Scope, ParametersHolder, AudioPresenter> {
  /**
   * Each get names its type, so if any of these seven bindings is missing from the scope, Koin
   * throws here and no presenter is built.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = AudioPresenter(
      context = scope.get<Context>(),
      fileOpener = scope.get<FileOpener>(),
      layoutAndSortFlowUseCase = scope.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = scope.get<SubscribeConvertUseCase>(),
      fileItemsWithDownloadsUseCase = scope.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = scope.get<DownloadItemsUseCase>(),
      analytics = scope.get<Analytics>(),
  )
}
