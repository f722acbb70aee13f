/*
 * Implementing KoinAppDeclaration lets an instance be handed to startKoin, which calls invoke with
 * the KoinApplication it builds.
 */
package te

import android.app.Application
import app.ads.ironsource.adsModule
import app.convert.di.convertModule
import app.files.filesModule
import app.di2.AppModules
import app.di2.ServicesModuleHolder
import app.feature.FeaturesModule
import app.injection.InjectionModule
import app.storage.storageModule
import app.subscription.module as subscriptionModule
import di.downloadModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.dsl.KoinAppDeclaration
import pelbetia.PelbeTia
import app.imageviewer.ImageViewerModule
import app.player.playerModule
import app.tooltip.TooltipsModule
import update.injection.UpdateModule

/**
 * The app's Koin root: sets the Android context, lets WorkManager build its workers through Koin,
 * and loads every module of the app.
 */
class AppModule(private val app: Application) : KoinAppDeclaration {
    override fun invoke(koin: KoinApplication) {
        // Registers app as the Context and Application that definitions in the modules below can
        // get().
        koin.androidContext(app)
        koin.workManagerFactory()
        // All modules form one graph and Koin resolves definitions at get() time, so a module may
        // depend on one listed after it.
        koin.modules(
            AppModules.appModule,
            ServicesModuleHolder.module,
            subscriptionModule,
            FeaturesModule.module,
            PelbeTia.module,
            ImageViewerModule.module,
            playerModule,
            TooltipsModule.module,
            storageModule,
            adsModule,
            downloadModule,
            convertModule,
            InjectionModule,
            filesModule,
            UpdateModule.updateModule,
        )
    }
}
