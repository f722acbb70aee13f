/*
 * Serves as the parameter lambda for Koin's get, returning what fromActivity builds from the
 * UpdateActivity.
 */
package net.galvivik.helper.feature.update

import org.koin.core.parameter.ParametersHolder
import utils.fromActivity

class UpdateActivityProvider(
    private val activity: UpdateActivity
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return activity.fromActivity()
    }
}
