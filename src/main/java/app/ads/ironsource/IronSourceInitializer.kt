/*
 * Starts the IronSource SDK for the given activity, using the app key from string resources, with
 * banner, interstitial and rewarded-video units enabled.
 */
package app.ads.ironsource

import android.app.Activity
import com.example.savefromNew.R
import com.ironsource.mediationsdk.IronSource

class IronSourceInitializer(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        IronSource.init(
            activity,
            activity.getString(R.string.iron_source_key),
            IronSource.AD_UNIT.BANNER,
            IronSource.AD_UNIT.INTERSTITIAL,
            IronSource.AD_UNIT.REWARDED_VIDEO
        )
    }
}
