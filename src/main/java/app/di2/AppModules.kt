/*
 * Declares the app's root Koin module. It pulls in three other modules, then registers shared
 * singletons and per-request factories, most of them built by the factory classes and values in
 * this package. Once appModule is loaded into Koin, every listed definition can be resolved by its
 * type.
 */
package app.di2

import app.ads.ironsource.adsModule
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import analytics.Analytics
import app.inject.BannerModule
import app.main.usecases.DarkThemeUseCase
import app.main.usecases.StartShowUseCase
import app.main.usecases.SubscribeBadgesStatesUseCase
import billing.BillingClient
import billing.BillingRepository
import app.main.usecases.ThemeStore
import domain.ProviderConfig
import net.galvivik.helper.onboarding.OnBoardingPresenter
import net.galvivik.helper.main.MainPresenter
import net.galvivik.helper.splash.SplashPresenter
import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import settings.StoragePermission
import stores.LastStartStore

object AppModules {
    val appModule = module {
        // Definitions from the included modules become part of this module, so loading appModule
        // alone also loads them.
        includes(
            BannerModule.module,
            VeldeTorModule.module,
            adsModule,
        )
        // The app's one preferences store, shared by every setting.
        single<DataStore<Preferences>> {
            // The store's file is named "settings" and kept in the app's files directory. Only one
            // DataStore may be active per file in a process, and single keeps it to one instance.
            PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("settings") }
        }
        // single keeps one instance per Koin context, so every consumer of Analytics,
        // StoragePermission and ProviderConfig gets the same object.
        single { Analytics() }
        single { StoragePermission() }
        single { ProviderConfig(androidContext()) }
        // factory runs its definition again on each request, so each consumer gets its own
        // instance.
        factory<ThemeStore>(definition = ThemeStoreFactory())
        factory<DarkThemeUseCase>(definition = DarkThemeUseCaseFactory())
        factory<LastStartStore>(definition = HistoryFactory())
        factory<OnBoardingPresenter>(definition = OnBoardingPresenterFactory())
        factory<SplashPresenter>(definition = SplashPresenterFactory())
        factory<MainPresenter>(definition = MainPresenterFactory())
        factory<GetUpdateUrlAndSaveConfigsUseCase>(definition = GetUpdateUrlAndSaveConfigsUseCaseFactory())
        // With no type argument, Koin registers each of these under the return type of its
        // definition.
        factory(definition = DeleteSuccessDownloadUseCaseFactory())
        factory(definition = SubscriptionInteractorFactory())
        factory(definition = SubscriptionRepositoryFactory())
        // One first-open answer for the whole process.
        single<BillingRepository>(definition = BillingRepositoryFactory)
        // Unlike the repository above, a new BillingClient is created for every request.
        factory { BillingClient() }
        factory<StartShowUseCase>(definition = AdsFactory())
        factory<SubscribeBadgesStatesUseCase>(definition = SubscribeBadgesStatesUseCaseFactory())
    }
}
