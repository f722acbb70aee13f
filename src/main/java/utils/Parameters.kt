/*
 * Each helper passes Koin exactly one parameter, a Bundle, never null.
 */
package utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Hands a fragment's arguments to its presenter's Koin definition, which reads them with get<Bundle>().
 * A fragment made without arguments hands on an empty Bundle.
 */
fun fragmentParameters(fragment: Fragment): ParametersHolder = parametersOf(fragment.arguments ?: Bundle())

@JvmName("ownFragmentParameters")
fun Fragment.fragmentParameters(): ParametersHolder = fragmentParameters(this)

fun Fragment.presenterParameters(): ParametersHolder = fragmentParameters(this)

/** Hands an activity's intent extras to its presenter, as a Bundle. */
fun Activity.fromActivity(): ParametersHolder = parametersOf(intent?.extras ?: Bundle())
