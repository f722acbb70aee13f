/*
 * Wraps the inflated home screen layout and looks up each child view once, when the binding is
 * built, so callers reach the views as typed properties. The only way in is bind, which casts the
 * given view to FrameLayout. The nested Tip wraps the included tip layout's root in a binding of
 * its own.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R
import net.galvivik.helper.common.ui.MonitoringEditText

/** Binding of layout fragment_home, built by HomeFragment. */
class FragmentHomeBinding private constructor(private val root: FrameLayout) : ViewBinding {
    /**
     * Every lookup runs in the constructor. The !! throws a NullPointerException at once if an id
     * is missing from the layout, so a mismatched layout fails in bind rather than at first use.
     */
    val etUrl: MonitoringEditText = root.findViewById<MonitoringEditText>(R.id.et_url)!!
    val ivYoutube: ImageView = root.findViewById<ImageView>(R.id.iv_youtube)!!
    val ivFacebook: ImageView = root.findViewById<ImageView>(R.id.iv_facebook)!!
    val ivInstagram: ImageView = root.findViewById<ImageView>(R.id.iv_instagram)!!
    val ivVimeo: ImageView = root.findViewById<ImageView>(R.id.iv_vimeo)!!
    val ivTwitter: ImageView = root.findViewById<ImageView>(R.id.iv_twitter)!!
    val ivSettings: ImageView = root.findViewById<ImageView>(R.id.iv_settings)!!
    val tvTutorial: TextView = root.findViewById<TextView>(R.id.tv_tutorial)!!
    val tvProVersion: TextView = root.findViewById<TextView>(R.id.tv_pro_version)!!
    val flBannerContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.fl_banner_container)!!
    val clYoutube: View = root.findViewById<View>(R.id.cl_youtube)!!
    /**
     * Tip gets the included layout's root view, not the home root, so its getRoot returns just the
     * tip.
     */
    val tipHowToRemoveDuplicates = Tip(root.findViewById<View>(R.id.tip_how_to_remove_duplicates)!!)

    override fun getRoot(): FrameLayout = root

    /** The included tip layout. */
    class Tip(private val root: View) : ViewBinding {
        override fun getRoot(): View = root
    }

    companion object {
        /**
         * Throws ClassCastException when the view passed in is not a FrameLayout.
         */
        fun bind(view: View) = FragmentHomeBinding(view as FrameLayout)
    }
}
