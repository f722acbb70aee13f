/*
 * Registers the subscription dependency graph in one Koin module. It holds a single shared
 * SubscriptionProvider and OrderInfoGateway, plus factories that build a fresh use case or
 * presenter on every request. Each get() is resolved by type from the container when its
 * definition runs, so every dependency must be registered in a loaded module.
 */
package app.subscription

import android.content.Context
import app.di2.DisableAdsPresenterFactory
import app.di2.OrderInfoGatewayProvider
import app.di2.PayInRuPresenterFactory
import app.di2.PaymentFactory
import app.di2.PurchaseFactory
import app.di2.SignInPresenterFactory
import app.di2.SurveyPresenterFactory
import app.di2.SubscriptionFactory as SurveyRepositoryFactory
import app.di2.SubscriptionPricesPresenterFactory
import app.subscription2.FirestoreTrialUseCase
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.IsTrialAvailableUseCase
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import com.example.savefromNew.R
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import net.galvivik.helper.subscription.payment.PaymentPresenter
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaSubscriptionInfoUseCase
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.module.Module
import org.koin.dsl.module
import orders.OrderInfoGateway
import repositories.GeoRepository
import subscription.geo.GetAndSaveGeoUseCase

val module: Module = module {
    // single keeps one provider, so every consumer shares the same status flow definition.
    single<SubscriptionProvider> { SubscriptionFactory.instance(this, it) }
    // The paywall, payment and restore screens with their use cases and services.
    single<OrderInfoGateway>(definition = OrderInfoGatewayProvider)
    // The geo URL comes from a string resource, so a Context must be resolvable from the
    // container.
    factory { GetAndSaveGeoUseCase(GeoRepository(get<Context>().getString(R.string.geo_url)), get()) }
    factory(definition = PurchaseFactory())
    factory(definition = PaymentFactory())
    // This alias refers to the di2 factory, not the SubscriptionFactory used for the provider
    // above.
    factory(definition = SurveyRepositoryFactory())
    factory { IsTrialAvailableUseCase(get()) }
    factory { SaveInvoiceParamsUseCase(get()) }
    factory { FirestoreTrialUseCase(get()) }
    factory { InvoiceIdFlowProvider(get()) }
    factory { ParamsFlowProvider(get()) }
    factory { GetBluesnapOrderInfoUseCase(get()) }
    factory { GetRobokassaSubscriptionInfoUseCase(get()) }
    factory { GetRobokassaOrderInfoUseCase(get()) }
    factory { GetSubscriptionStatusUseCase(get(), get(), get()) }
    factory(definition = SubscriptionPricesPresenterFactory())
    // The bundles are the screens' extras or arguments, handed in as the parameter.
    factory { PaymentPresenter(get(), get(), get(), get(), get(), get(), get(), it.get()) }
    factory { SignInEmailPresenter(get(), get(), get(), get(), get()) }
    factory(definition = SignInPresenterFactory())
    factory(definition = SurveyPresenterFactory())
    factory(definition = PayInRuPresenterFactory())
    // Passed as an object, not invoked like the other factories, so it must itself be the
    // definition.
    factory(definition = DisableAdsPresenterFactory)
}
