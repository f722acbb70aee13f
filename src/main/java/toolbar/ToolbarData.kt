/*
 * writeToParcel and createFromParcel handle the four fields in the same order; changing the order
 * on one side alone shifts every later read.
 */
package toolbar

import android.os.Parcel
import android.os.Parcelable

/**
 * The toolbar of one files tab: navigation icon, title, the menu items shown, and the tab
 * ([position]) it belongs to. It travels in a fragment result bundle, so it is Parcelable.
 */
data class ToolbarData(
    val iconRes: Int?,
    val title: String,
    val visibleItemIds: List<Int>,
    val position: Int,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a null too, so a missing icon comes back as null, not 0.
        dest.writeValue(iconRes)
        dest.writeString(title)
        dest.writeList(visibleItemIds)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ToolbarData> {
            override fun createFromParcel(source: Parcel): ToolbarData {
                val loader = ToolbarData::class.java.classLoader
                val iconRes = source.readValue(loader) as Int?
                val title = source.readString().orEmpty()
                // readList fills the fresh list with the Integers writeList wrote, loading them
                // with this class's loader.
                val ids = ArrayList<Int>().also { source.readList(it, loader) }
                return ToolbarData(iconRes, title, ids, source.readInt())
            }

            override fun newArray(size: Int) = arrayOfNulls<ToolbarData>(size)
        }
    }
}
