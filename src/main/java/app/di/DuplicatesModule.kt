/*
 * Registers the two duplicate-removal presenters with Koin as factories, so each injection request
 * builds a fresh presenter instance.
 */
package app.di

import net.galvivik.helper.feature.removeduplicates.DuplicatesInDevelopmentPresenter
import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter
import org.koin.core.module.Module
import org.koin.dsl.module

object DuplicatesModule {
    val module: Module = module {
        factory { RemoveDuplicatesPresenter() }
        factory { DuplicatesInDevelopmentPresenter() }
    }
}
