package app.di2

import analytics.Analytics
import android.content.Context
import android.content.Intent
import app.ads.ironsource.IronSourceAds
import app.feature.HasFeatureUseCase
import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import app.main.usecases.ProductRepository
import app.main.usecases.StartShowUseCase
import app.storage.StorageApi
import app.subscription.SubscriptionProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SubscriptionInfoFlowFactory
import billing.BillingClient
import billing.BillingRepository
import kotlin.jvm.internal.Lambda
import navigation.NavigationRouter
import net.galvivik.helper.main.MainPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository
import stores.HistoryStore
import subscription.geo.GetAndSaveGeoUseCase

/**
 * Wires MainPresenter from twenty scoped dependencies; params are unused, so everything, including
 * the Intent, must resolve from the scope.
 */
class MainPresenterFactory : Lambda<MainPresenter>(2), Function2<Scope, ParametersHolder, MainPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): MainPresenter {
        // Arguments resolve in listed order and a missing definition throws first.
        // deleteSuccessDownloadUseCase is untyped and takes its constructor parameter's type.
        // StartShowUseCase comes from AdsFactory.
        return MainPresenter(
            context = scope.get<Context>(),
            subscriptionInfoFlowFactory = scope.get<SubscriptionInfoFlowFactory>(),
            getUpdateUrlAndSaveConfigsUseCase = scope.get<GetUpdateUrlAndSaveConfigsUseCase>(),
            paramsFlowProvider = scope.get<ParamsFlowProvider >(),
            getSubscriptionStatusUseCase = scope.get<GetSubscriptionStatusUseCase>(),
            productRepository = scope.get<ProductRepository>(),
            deleteSuccessDownloadUseCase = scope.get(),
            billingClient = scope.get<BillingClient>(),
            billingRepository = scope.get<BillingRepository>(),
            getAndSaveGeoUseCase = scope.get<GetAndSaveGeoUseCase>(),
            startShowUseCase = scope.get<StartShowUseCase>(),
            hasFeature = scope.get<HasFeatureUseCase>(),
            historyStore = scope.get<HistoryStore>(),
            analytics = scope.get<Analytics>(),
            ironSourceAds = scope.get<IronSourceAds>(),
            subscriptionProvider = scope.get<SubscriptionProvider>(),
            settingsRepository = scope.get<SettingsRepository>(),
            storageApi = scope.get<StorageApi>(),
            navigationRouter = scope.get<NavigationRouter>(),
            intent = scope.get<Intent>()
        )
    }
}
