/*
 * Builds an ImagesPresenter from seven Koin bindings, each requested by explicit type. The
 * parameters holder is never read, so only the scope decides what the presenter receives.
 */
package app.di2

import analytics.Analytics
import android.content.Context
import app.convert.di.SubscribeConvertUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import net.galvivik.helper.files.children.images.ImagesPresenter
import opener.FileOpener
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Mirrors AudioPresenterFactory, and VideoPresenterFactory adds WorkManager and IronSourceAds on top of
 * these.
 */
internal class ImagesPresenterFactory : Function2<Scope, ParametersHolder, ImagesPresenter> {
  /**
   * If any of the seven types has no definition in the scope, Koin throws at this call and the
   * images presenter is not created.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = ImagesPresenter(
      context = scope.get<Context>(),
      fileOpener = scope.get<FileOpener>(),
      layoutAndSortFlowUseCase = scope.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = scope.get<SubscribeConvertUseCase>(),
      fileItemsWithDownloadsUseCase = scope.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = scope.get<DownloadItemsUseCase>(),
      analytics = scope.get<Analytics>(),
  )
}
