/*
 * Builds a VideoPresenter from ten scope bindings, each requested by explicit type, and the first
 * seven match the audio and images factories. The SubscriptionProvider binding is passed as
 * selectionState and the IronSourceAds binding as settings, so read the requested types rather
 * than the argument names.
 */
package app.di2

import analytics.Analytics
import android.content.Context
import app.convert.di.SubscribeConvertUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.ads.ironsource.IronSourceAds
import app.subscription.SubscriptionProvider
import net.galvivik.helper.files.children.video.VideoPresenter
import opener.FileOpener
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import androidx.work.WorkManager

/**
 * The parameters holder is never read, so each VideoPresenter reflects only the bindings present
 * in the scope when Koin invokes this factory.
 */
internal class VideoPresenterFactory : Function2<Scope, ParametersHolder, VideoPresenter> {
  /**
   * Unlike the audio and images presenters, this one also needs WorkManager and IronSourceAds bindings in
   * scope.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = VideoPresenter(
      context = scope.get<Context>(),
      opener = scope.get<FileOpener>(),
      layoutAndSortFlowUseCase = scope.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = scope.get<SubscribeConvertUseCase>(),
      fileItemsWithDownloadsUseCase = scope.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = scope.get<DownloadItemsUseCase>(),
      analytics = scope.get<Analytics>(),
      selectionState = scope.get<SubscriptionProvider>(),
      workManager = scope.get<WorkManager>(),
      settings = scope.get<IronSourceAds>(),
  )
}
