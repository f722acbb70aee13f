/*
 * Creates a DisableAdsPresenter for Koin injection, resolving its analytics dependency by type
 * from the scope.
 */
package app.di2

import net.galvivik.helper.subscription.disableads.DisableAdsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("ClassName")
object DisableAdsPresenterFactory : (Scope, ParametersHolder) -> DisableAdsPresenter {

    /**
     * Each invocation constructs a new presenter; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DisableAdsPresenter =
        DisableAdsPresenter(
            analytics = scope.get()
        )
}
