/*
 * Hands the dialog fragment to Koin as parameters, built by ActivityUtils.parametersOf, for the
 * presenter factory.
 */
package fileinfo

import org.koin.core.parameter.ParametersHolder
import utils.ActivityUtils

class PresenterProvider(
    val fragment: FileInfoDialogFragment,
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder =
        ActivityUtils.parametersOf(fragment)
}
