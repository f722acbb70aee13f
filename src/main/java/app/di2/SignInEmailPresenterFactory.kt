/*
 * Builds a SignInEmailPresenter from five scope bindings. Context, the invoice-id flow provider
 * and the subscription status use case are fetched by explicit type, while the save-invoice use
 * case and the params flow provider are fetched by inferred type. The a_2 argument is never read.
 */
package app.di2

import android.content.Context
import app.subscription2.InvoiceIdFlowProvider
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.scope.Scope
import vk.a_2

internal class SignInEmailPresenterFactory : Function2<Scope, a_2, SignInEmailPresenter> {
  override fun invoke(p1: Scope, p2: a_2) = SignInEmailPresenter(
      context = p1.get<Context>(),
      invoiceIdFlowProvider = p1.get<InvoiceIdFlowProvider>(),
      subscriptionStatusUseCase = p1.get<GetSubscriptionStatusUseCase>(),
      saveInvoiceParamsUseCase = p1.get(),
      paramsFlowProvider = p1.get(),
  )
}
