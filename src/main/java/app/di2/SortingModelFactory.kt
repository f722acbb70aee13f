/*
 * Creates a FileSearchModel from the scope's sortTypeFlowProvider and storage. Injection
 * parameters are ignored.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sorting.FileSearchModel

val SortingModelFactory: (Scope, ParametersHolder) -> FileSearchModel =
    { scope, _ ->
        FileSearchModel(
            sortTypeFlowProvider = scope.get(),
            storage = scope.get()
        )
    }
