/*
 * Creates a new FileOpenerImpl on each call, using neither scope nor parameters.
 */
package app.di2

import fileopener.FileOpenerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FileOpenerDefinition: (Scope, ParametersHolder) -> FileOpenerImpl =
    { _, _ ->
        FileOpenerImpl()
    }
