package te

import android.app.Application
import app.di2.AppModules
import app.subscription.module as subscriptionModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import pelbetia.PelbeTia

/**
 * The app's Koin root: sets the Android context and loads every module of the app.
 */
class AppModule(private val app: Application) : KoinAppDeclaration {
    override fun invoke(koin: KoinApplication) {
        koin.androidContext(app)
        koin.modules(
            AppModules.appModule,
            subscriptionModule,
            PelbeTia.module,
        )
    }
}
