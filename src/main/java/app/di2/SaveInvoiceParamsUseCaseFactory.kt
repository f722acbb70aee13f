package app.di2

import app.subscription2.SaveInvoiceParamsUseCase
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object SaveInvoiceParamsUseCaseFactory : (d_2, a_2) -> SaveInvoiceParamsUseCase {

    /**
     * The store type comes from the constructor parameter and must be bound in scope.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): SaveInvoiceParamsUseCase =
        SaveInvoiceParamsUseCase(
            store = scope.get()
        )
}
