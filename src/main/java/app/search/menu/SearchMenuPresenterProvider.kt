/*
 * Supplies Koin parameters for SearchMenuPresenter on demand, built from the owning fragment by
 * fragmentParameters.
 */
package app.search.menu

import org.koin.core.parameter.ParametersHolder
import utils.fragmentParameters

internal class SearchMenuPresenterProvider(
    private val fragment: SearchMenuFragment,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return fragmentParameters(fragment)
    }
}
