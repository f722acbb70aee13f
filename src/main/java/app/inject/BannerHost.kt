/*
 * Contract for a component that is set up with a context, then attached to a layout.
 */
package app.inject

import android.content.Context
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleCoroutineScope

interface BannerHost {
    fun setup(context: Context)
    fun attach(layout: FrameLayout, scope: LifecycleCoroutineScope)
}
