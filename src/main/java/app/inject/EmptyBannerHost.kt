/*
 * Implements BannerHost with no behaviour, so setup and attach are safe to call in any order.
 */
package app.inject

import android.content.Context
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleCoroutineScope

internal class EmptyBannerHost : BannerHost {

    override fun setup(context: Context) = Unit

    override fun attach(layout: FrameLayout, scope: LifecycleCoroutineScope) = Unit
}
