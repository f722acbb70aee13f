package update.injection

import org.koin.dsl.module
import wi.NavigationRouter

internal object UpdateModule {

    val updateModule = module {
        includes(app.update.UpdateModule.module)
        // Each lookup builds a new UpdateRepository from three injected dependencies.
        factory<NavigationRouter> { UpdateRepository(get(), get(), get()) }
    }
}
