/*
 * Koin module with two factory entries, so each lookup builds a new presenter. CloudsPresenter's
 * single argument comes from the scope.
 */
package app.di2

import net.galvivik.helper.feature.clouds.CloudsPresenter
import net.galvivik.helper.feature.clouds.InDevelopmentPresenter
import org.koin.dsl.module

/**
 * The clouds tab's presenters.
 */
object VeldeTorModule {
    val module = module {
        factory { CloudsPresenter(get()) }
        factory { InDevelopmentPresenter() }
    }
}
