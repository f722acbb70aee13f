/*
 * Lets a view hide the soft keyboard by passing itself to ActivityUtils.hideKeyboard.
 */
package utils

import android.view.View

fun View.hideKeyboard() = ActivityUtils.hideKeyboard(this)
