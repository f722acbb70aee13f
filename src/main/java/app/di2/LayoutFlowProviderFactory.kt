/*
 * Creates a LayoutFlowProvider for Koin injection, resolving its layout store by type from the
 * scope.
 */
package app.di2

import app.layout.LayoutFlowProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
object LayoutFlowProviderFactory : (Scope, ParametersHolder) -> LayoutFlowProvider {

    /**
     * Call-site parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LayoutFlowProvider =
        LayoutFlowProvider(
            layoutStore = scope.get()
        )
}
