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
 * Every dependency is pinned by an explicit type, so a change to a constructor parameter type
 * breaks compilation here.
 */
internal class VideoPresenterFactory : Function2<Scope, ParametersHolder, VideoPresenter> {
  /**
   * Unlike the audio and images presenters, this one also needs WorkManager and IronSourceAds bindings in
   * scope.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder) = VideoPresenter(
      context = p1.get<Context>(),
      opener = p1.get<FileOpener>(),
      layoutAndSortFlowUseCase = p1.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = p1.get<SubscribeConvertUseCase>(),
      fileItemsWithDownloadsUseCase = p1.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = p1.get<DownloadItemsUseCase>(),
      analytics = p1.get<Analytics>(),
      selectionState = p1.get<SubscriptionProvider>(),
      workManager = p1.get<WorkManager>(),
      settings = p1.get<IronSourceAds>(),
  )
}
