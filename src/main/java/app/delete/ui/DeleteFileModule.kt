/*
 * Registers a Koin factory that builds a new DeleteFilePresenter per request, resolving all five
 * constructor arguments from the container.
 */
package app.delete.ui

import net.galvivik.helper.feature.delete.DeleteFilePresenter
import org.koin.dsl.module

object DeleteFileModule {
    val module = module {
        factory {
            DeleteFilePresenter(
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }
}
