/*
 * Assembles MainPresenter from twenty dependencies, each resolved from the Koin scope; the
 * parameters holder is never read. Most lookups name their type explicitly, so the type argument
 * decides which definition is injected, not the name of the constructor parameter. Because the
 * scope must also supply a Context and an Intent, creation throws in any scope that lacks either
 * of them.
 */
package app.di2

import analytics.Analytics
import android.content.Context
import android.content.Intent
import app.ads.ironsource.IronSourceAds
import app.feature.HasFeatureUseCase
import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import app.main.usecases.SubscribeBadgesStatesUseCase
import app.main.usecases.StartShowUseCase
import app.storage.StorageApi
import app.subscription.SubscriptionProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SubscriptionInfoFlowFactory
import billing.BillingClient
import billing.BillingRepository
import kotlin.jvm.internal.Lambda
import wi.NavigationRouter
import net.galvivik.helper.main.MainPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.StoragePermission
import stores.LastStartStore
import subscription.geo.GetAndSaveGeoUseCase

class MainPresenterFactory : Lambda<MainPresenter>(2), Function2<Scope, ParametersHolder, MainPresenter> {
    /**
     * StartShowUseCase, GetSubscriptionStatusUseCase and LastStartStore are the types that
     * AdsFactory, BluesnapUseCaseFactory and HistoryFactory in this package build.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MainPresenter {
        // The twenty get calls run in argument order before the constructor is called, so the
        // first missing definition stops creation and the later lookups never run.
        return MainPresenter(
            context = scope.get<Context>(),
            downloadsRepository = scope.get<SubscriptionInfoFlowFactory>(),
            getUpdateUrlUseCase = scope.get<GetUpdateUrlAndSaveConfigsUseCase>(),
            settingsStore = scope.get<ParamsFlowProvider >(),
            subscriptionUseCase = scope.get<GetSubscriptionStatusUseCase>(),
            badgeCounter = scope.get<SubscribeBadgesStatesUseCase>(),
            downloadsDeleter = scope.get(),
            promoRepository = scope.get<BillingClient>(),
            notificationRepository = scope.get<BillingRepository>(),
            updateChecker = scope.get<GetAndSaveGeoUseCase>(),
            userSettings = scope.get<StartShowUseCase>(),
            featureFlags = scope.get<HasFeatureUseCase>(),
            rateAppStore = scope.get<LastStartStore>(),
            analytics = scope.get<Analytics>(),
            networkMonitor = scope.get<IronSourceAds>(),
            reviewManager = scope.get<SubscriptionProvider>(),
            permissionChecker = scope.get<StoragePermission>(),
            fileStorage = scope.get<StorageApi>(),
            deepLinkResolver = scope.get<NavigationRouter>(),
            launchIntent = scope.get<Intent>()
        )
    }
}
