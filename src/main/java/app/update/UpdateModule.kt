/*
 * Koin module creating a new UpdatePresenter per request from six injected dependencies.
 */
package app.update

import net.galvivik.helper.feature.update.UpdatePresenter
import org.koin.dsl.module

val UpdateModule = module {
    factory { UpdatePresenter(get(), get(), get(), get(), get(), get()) }
}
