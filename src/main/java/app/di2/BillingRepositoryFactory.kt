package app.di2

import billing.BillingRepository
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object BillingRepositoryFactory : (d_2, a_2) -> BillingRepository {

    /**
     * The store is resolved on every invocation; sharing depends on how it is registered.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): BillingRepository =
        BillingRepository(
            store = scope.get()
        )
}
