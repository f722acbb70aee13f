/*
 * Supplies Koin injection parameters holding the activity's intent, read afresh on every
 * invocation.
 */
package net.galvivik.helper.main

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class MainActivityIntentProvider(private val activity: MainActivity) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder = parametersOf(activity.intent)
}
