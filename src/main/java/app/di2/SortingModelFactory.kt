package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sorting.SortingModel

/**
 * Both constructor arguments come from the scope; any parameters passed in are ignored.
 */
val SortingModelFactory: (Scope, ParametersHolder) -> SortingModel =
    { scope, _ ->
        SortingModel(
            sortTypeFlowProvider = scope.get(),
            storage = scope.get()
        )
    }
