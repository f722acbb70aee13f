// Stand-in for the ironSource SDK's banner view: an empty layout that never shows an ad.
package com.ironsource.mediationsdk

import android.app.Activity
import android.widget.FrameLayout

class IronSourceBannerLayout(activity: Activity) : FrameLayout(activity)
