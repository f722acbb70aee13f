package app.di2

import analytics.Analytics
import app.feature.GetAndSaveFeaturesUseCase
import net.galvivik.helper.splash.SplashPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SplashPresenterFactory : Function2<Scope, ParametersHolder, SplashPresenter> {
  /**
   * billingRepository and args are inferred from constructor types, and args must already be bound
   * in the scope.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder) = SplashPresenter(
      featuresUseCase = p1.get<GetAndSaveFeaturesUseCase>(),
      firstOpenStore = p1.get(),
      analytics = p1.get<Analytics>(),
      arguments = p1.get(),
  )
}
