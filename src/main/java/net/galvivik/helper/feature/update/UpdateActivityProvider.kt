package net.galvivik.helper.feature.update

import org.koin.core.parameter.ParametersHolder
import util.activityParameters

class UpdateActivityProvider(
    private val activity: UpdateActivity
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return activity.activityParameters()
    }
}
