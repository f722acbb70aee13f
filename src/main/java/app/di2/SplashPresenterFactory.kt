package app.di2

import analytics.Analytics
import app.feature.GetAndSaveFeaturesUseCase
import net.galvivik.helper.splash.SplashPresenter
import org.koin.core.scope.Scope
import vk.a_2

internal class SplashPresenterFactory : Function2<Scope, a_2, SplashPresenter> {
  /**
   * billingRepository and args are inferred from constructor types, and args must already be bound
   * in the scope.
   */
  override fun invoke(p1: Scope, p2: a_2) = SplashPresenter(
      getAndSaveFeaturesUseCase = p1.get<GetAndSaveFeaturesUseCase>(),
      billingRepository = p1.get(),
      analytics = p1.get<Analytics>(),
      args = p1.get(),
  )
}
