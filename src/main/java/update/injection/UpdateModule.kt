/*
 * Koin bindings for updates, layered on top of the included app update module.
 */
package update.injection

import org.koin.dsl.module
import wi.NavigationRouter
import download.DownloadManager
import ve.AppInfo

internal object UpdateModule {

    val updateModule = module {
        includes(app.update.UpdateModule)
        // Builds a new router on every request, unlike the single shared AppInfo.
        factory<NavigationRouter> { UpdateRepository(get(), get(), get()) }
        factory { DownloadManager() }
        single { AppInfo(get()) }
    }
}
