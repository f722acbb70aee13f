/*
 * Models the four badge states the navigation bar can show and makes them Parcelable so a state
 * can be saved and restored.
 */
package net.galvivik.helper.lib.navbar

import android.os.Parcel
import android.os.Parcelable

sealed class BadgeState : Parcelable {
    object LoadingState : BadgeState()
    object PausedState : BadgeState()
    object HiddenState : BadgeState()

    data class CountState(val count: Int) : BadgeState() {
        /**
         * Prints as Success rather than CountState, but parcelling uses the class's simple name,
         * not this string, so restoring does not depend on it.
         */
        override fun toString(): String = "Success(count=$count)"
    }

    // Written by hand, as the parcelize compiler plugin isn't available: the subclass name, then
    // the count.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(javaClass.simpleName)
        if (this is CountState) dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BadgeState> {
            // Any unmatched name, including HiddenState or a null string, restores as HiddenState;
            // the count is read only after the CountState name, matching the write order.
            override fun createFromParcel(source: Parcel): BadgeState = when (source.readString()) {
                "LoadingState" -> LoadingState
                "PausedState" -> PausedState
                "CountState" -> CountState(source.readInt())
                else -> HiddenState
            }

            override fun newArray(size: Int) = arrayOfNulls<BadgeState>(size)
        }
    }
}
