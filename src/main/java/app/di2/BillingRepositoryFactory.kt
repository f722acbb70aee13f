/*
 * Creates a BillingRepository for Koin injection, resolving its store by type from the scope.
 */
package app.di2

import billing.BillingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
object BillingRepositoryFactory : (Scope, ParametersHolder) -> BillingRepository {

    /**
     * Call-site parameters are ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BillingRepository =
        BillingRepository(
            store = scope.get()
        )
}
