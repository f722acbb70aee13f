/*
 * Builds a SignInPresenter from five scope lookups, each naming its type explicitly; the
 * parameters holder goes unused. InvoiceIdFlowProvider and GetSubscriptionStatusUseCase are the
 * types that UserRepositoryFactory and BluesnapUseCaseFactory build.
 */
package app.di2

import android.content.Context
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.subscription.auth.google.SignInPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignInPresenterFactory : Lambda<SignInPresenter>(2), Function2<Scope, ParametersHolder, SignInPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignInPresenter {
        // Arguments are evaluated top to bottom, so a missing Context fails before the other four
        // lookups run.
        return SignInPresenter(
            context = scope.get<Context>(),
            authStorage = scope.get<InvoiceIdFlowProvider>(),
            subscriptionUseCase = scope.get<GetSubscriptionStatusUseCase>(),
            purchaseGateway = scope.get<SaveInvoiceParamsUseCase>(),
            analyticsTracker = scope.get<ParamsFlowProvider>()
        )
    }
}
