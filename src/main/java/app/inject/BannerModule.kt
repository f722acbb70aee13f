/*
 * Registers BannerHost as a Koin factory, so each request gets a new instance.
 */
package app.inject

import org.koin.core.module.Module
import org.koin.dsl.module

object BannerModule {
    val module: Module = module {
    factory<BannerHost> { BannerHostFactory.instance(this, it) }
}
}
