package app.di2

import app.ads.ironsource.adsModule
import app.inject.BannerModule
import org.koin.dsl.module

/**
 * Loading appModule also loads every definition in both included modules.
 */
object AppModules {
    val appModule = module {
        includes(
            BannerModule.module,
            adsModule
        )
    }
}
