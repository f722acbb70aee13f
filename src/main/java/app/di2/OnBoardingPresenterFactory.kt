package app.di2

import analytics.Analytics
import android.content.Context
import app.main.usecases.DarkThemeUseCase
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.onboarding.OnBoardingPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OnBoardingPresenterFactory : Lambda<OnBoardingPresenter>(2), Function2<Scope, ParametersHolder, OnBoardingPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): OnBoardingPresenter {
        // DarkThemeUseCase here is the one DarkThemeUseCaseFactory builds; Context and Analytics must
        // also be defined in the scope.
        return OnBoardingPresenter(
            context = scope.get<Context>(),
            darkThemeUseCase = scope.get<DarkThemeUseCase>(),
            analytics = scope.get<Analytics>()
        )
    }
}
