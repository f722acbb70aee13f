/*
 * Creates a SaveInvoiceParamsUseCase for Koin injection, resolving its data store by type from the
 * scope.
 */
package app.di2

import app.subscription2.SaveInvoiceParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
object SaveInvoiceParamsUseCaseFactory : (Scope, ParametersHolder) -> SaveInvoiceParamsUseCase {

    /**
     * Each invocation constructs a new use case; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SaveInvoiceParamsUseCase =
        SaveInvoiceParamsUseCase(
            dataStore = scope.get()
        )
}
