// Stand-in for the ironSource SDK's banner size (see IronSource.kt).
package com.ironsource.mediationsdk

class ISBannerSize private constructor() {
    companion object {
        /**
         * Holds no dimensions, unlike the SDK's BANNER size, which is 320 by 50.
         */
        @JvmField val BANNER = ISBannerSize()
    }
}
