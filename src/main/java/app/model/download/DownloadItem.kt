/*
 * Carries one download's name, domain, extension, URLs and post-download MergeMode across Android
 * Parcels. writeToParcel writes six strings in field order and the creator reads them back in that
 * same order, so both sides must change together. The MergeMode travels as its enum name and is
 * restored with valueOf.
 */
package app.model.download

import android.os.Parcel
import android.os.Parcelable
import hi.DownloadOptions.MergeMode

data class DownloadItem(
    val name: String,
    val domain: String,
    val extension: String,
    val url: String,
    val additionalUrl: String,
    val actionAfter: MergeMode,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(domain)
        dest.writeString(extension)
        dest.writeString(url)
        dest.writeString(additionalUrl)
        dest.writeString(actionAfter.name)
    }

    override fun toString(): String {
        return "Download(" +
                "name=$name, " +
                "domain=$domain, " +
                "extension=$extension, " +
                "url=$url, " +
                "additionalUrl=$additionalUrl, " +
                "actionAfter=$actionAfter" +
                ")"
    }

    private object DownloadItemCreator : Parcelable.Creator<DownloadItem> {
        /**
         * Every readString is forced non-null, so a parcel holding a null string, or a mode name
         * MergeMode does not declare, makes this throw.
         */
        override fun createFromParcel(source: Parcel) = DownloadItem(
            name = source.readString()!!,
            domain = source.readString()!!,
            extension = source.readString()!!,
            url = source.readString()!!,
            additionalUrl = source.readString()!!,
            actionAfter = MergeMode.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<DownloadItem>(size)
    }

    /**
     * The companion named CREATOR delegates to the private object, supplying the static CREATOR
     * field that Android's Parcelable mechanism requires.
     */
    companion object CREATOR : Parcelable.Creator<DownloadItem> by DownloadItemCreator
}
