/*
 * Holds typed references to a media tab's list layout, all found when bind wraps the FrameLayout
 * root. The references cover the converter progress strip, the recycler of items, the convert
 * button and the empty-state block with its download button.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout fragment_media_files, the list of a media tab. */
class FragmentMediaFilesBinding private constructor(private val root: FrameLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when no view has the id, so every lookup is
     * checked when the binding is constructed.
     */
    val llConverterProgress: LinearLayout = root.requireViewById(R.id.ll_converter_progress)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val tvProgress: TextView = root.requireViewById(R.id.tv_progress)
    val rvVideo: RecyclerView = root.requireViewById(R.id.rv_video)
    val btnConvert: Button = root.requireViewById(R.id.btn_convert)
    val clEmptyData: LinearLayout = root.requireViewById(R.id.cl_empty_data)
    val tvEmptyTitle: TextView = root.requireViewById(R.id.tv_empty_title)
    val btnDownload: Button = root.requireViewById(R.id.btn_download)

    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMediaFilesBinding(view as FrameLayout)
    }
}
