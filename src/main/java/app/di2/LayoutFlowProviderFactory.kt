package app.di2

import app.layout.LayoutFlowProvider
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object LayoutFlowProviderFactory : (d_2, a_2) -> LayoutFlowProvider {

    /**
     * The store type is fixed by the constructor and must be bound in this scope.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): LayoutFlowProvider =
        LayoutFlowProvider(
            store = scope.get()
        )
}
