package app.di2

import analytics.Analytics
import android.content.Context
import app.convert.di.ConvertProgressUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.ads.ironsource.IronSourceAds
import app.subscription.SubscriptionProvider
import net.galvivik.helper.files.children.video.VideoPresenter
import opener.FileOpener
import org.koin.core.scope.Scope
import vk.a_2
import w1.v_2

/**
 * Every dependency is pinned by an explicit type, so a change to a constructor parameter type
 * breaks compilation here.
 */
internal class VideoPresenterFactory : Function2<Scope, a_2, VideoPresenter> {
  /**
   * Unlike the audio and images presenters, this one also needs v_2 and IronSourceAds bindings in
   * scope.
   */
  override fun invoke(p1: Scope, p2: a_2) = VideoPresenter(
      context = p1.get<Context>(),
      fileOpener = p1.get<FileOpener>(),
      layoutAndSortFlowUseCase = p1.get<LayoutAndSortFlowUseCase>(),
      convertProgressUseCase = p1.get<ConvertProgressUseCase>(),
      fileItemsWithDownloadsUseCase = p1.get<FileItemsWithDownloadsUseCase>(),
      downloadItemsUseCase = p1.get<DownloadItemsUseCase>(),
      analytics = p1.get<Analytics>(),
      subscriptionProvider = p1.get<SubscriptionProvider>(),
      orderRepository = p1.get<v_2>(),
      adsWrapper = p1.get<IronSourceAds>(),
  )
}
