/*
 * Carries a page's download offer between components through a Parcel: a title, host, id, the list
 * of quality options and an optional script. The alias properties are getters over the same
 * fields, not copies. QualityOption and DownloadOptions each write their fields in a fixed order,
 * and their CREATORs read them back in that same order, so writeToParcel and createFromParcel must
 * change together.
 */
package hi

import android.os.Parcel
import android.os.Parcelable

/**
 * What a page offers to download: one media item ([title], [host]) and its options. The callers
 * also call the options [variants], [formats], [sources] and [qualities], the title [name] and
 * the host [domain]. [jsFunction] is the page script that YouTube links run before a download.
 */
data class DownloadOptions(
    val title: String,
    val host: String,
    val uniqueId: String,
    val options: List<QualityOption>,
    val jsFunction: String = "",
) : Parcelable {
    /**
     * Each alias is a getter over the same backing value. variants, formats, sources and qualities
     * all return the very same options list.
     */
    val name: String get() = title
    val domain: String get() = host
    val variants: List<QualityOption> get() = options
    val formats: List<QualityOption> get() = options
    val sources: List<QualityOption> get() = options
    val qualities: List<QualityOption> get() = options

    /** What the service does with a finished download. */
    enum class MergeMode { NONE, MERGE, CONVERT }

    interface Format {
        val quality: String
    }

    interface Variant : Format {
        val extension: String
        val url: String
        val additionalUrl: String
        val actionAfter: MergeMode
    }

    /** One option: a file type, its quality and url; [additionalUrl] is the audio that MERGE adds. */
    data class QualityOption(
        override val extension: String,
        override val quality: String,
        override val url: String,
        val mergeMode: MergeMode = MergeMode.NONE,
        override val additionalUrl: String = "",
    ) : Variant, Parcelable {
        /**
         * type, format and mimeType all just return extension.
         */
        val type: String get() = extension
        val format: String get() = extension
        val mimeType: String get() = extension
        override val actionAfter: MergeMode get() = mergeMode

        /**
         * 0 declares that the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * Writes five strings. The merge mode goes out as its enum name, so reading it back needs
         * valueOf.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(extension)
            dest.writeString(quality)
            dest.writeString(url)
            dest.writeString(mergeMode.name)
            dest.writeString(additionalUrl)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<QualityOption> {
                // Reads in write order. Null strings become empty, but a null mode name throws at
                // the !!, and an unknown one throws in valueOf.
                override fun createFromParcel(source: Parcel) = QualityOption(
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    source.readString().orEmpty(),
                    MergeMode.valueOf(source.readString()!!),
                    source.readString().orEmpty(),
                )

                override fun newArray(size: Int) = arrayOfNulls<QualityOption>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(host)
        dest.writeString(uniqueId)
        // writeTypedList writes each option with its own writeToParcel, which is why the read side
        // uses createTypedArrayList with QualityOption.CREATOR.
        dest.writeTypedList(options)
        dest.writeString(jsFunction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadOptions> {
            // Reads in the order title, host, uniqueId, options, jsFunction, matching
            // writeToParcel. A null options list comes back as an empty one.
            override fun createFromParcel(source: Parcel) = DownloadOptions(
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.createTypedArrayList(QualityOption.CREATOR).orEmpty(),
                source.readString().orEmpty(),
            )

            override fun newArray(size: Int) = arrayOfNulls<DownloadOptions>(size)
        }
    }
}
