/*
 * Creates the SplashPresenter. Even its arguments come from the scope by inferred type, not from
 * the parameters holder, which this factory never reads.
 */
package app.di2

import analytics.Analytics
import app.feature.GetAndSaveFeaturesUseCase
import net.galvivik.helper.splash.SplashPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SplashPresenterFactory : Function2<Scope, ParametersHolder, SplashPresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = SplashPresenter(
      featuresUseCase = scope.get<GetAndSaveFeaturesUseCase>(),
      firstOpenStore = scope.get(),
      analytics = scope.get<Analytics>(),
      arguments = scope.get(),
  )
}
