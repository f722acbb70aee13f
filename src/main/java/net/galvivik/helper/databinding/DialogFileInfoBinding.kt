/*
 * Plain holder for the file info dialog's views: its public constructor takes every view already
 * found and performs no lookups.
 */
package net.galvivik.helper.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout dialog_file_info; FileInfoDialogFragment.Binder finds its views. */
class DialogFileInfoBinding(
    private val root: LinearLayout,
    val ivType: ImageView,
    val tvCreatedDesc: TextView,
    val tvDownloadPathDesc: TextView,
    val tvDurationDesc: TextView,
    val tvDurationTitle: TextView,
    val tvSizeDesc: TextView,
    val tvSizeTitle: TextView,
    val tvTypeDesc: TextView,
    val tvWeightDesc: TextView,
) : ViewBinding {
    /**
     * Narrows the root type to LinearLayout, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = root
}
