package net.galvivik.helper.lib.navbar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BadgeState : Parcelable {
    @Parcelize object LoadingState : BadgeState()
    @Parcelize object PausedState : BadgeState()
    @Parcelize object HiddenState : BadgeState()

    @Parcelize
    data class CountState(val count: Int) : BadgeState() {
        /**
         * Prints as "Success" rather than the class name, for example "Success(count=3)".
         */
        override fun toString(): String = "Success(count=$count)"
    }
}
