/*
 * Wraps the files screen layout, finding the toolbar, search area, tabs, pager, banner frame and
 * included remove-duplicates button at construction.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.example.savefromNew.R
import com.google.android.material.tabs.TabLayout

/** Binding of layout fragment_files, built by FilesFragment. */
class FragmentFilesBinding private constructor(private val root: FrameLayout) : ViewBinding {
    /**
     * Each lookup is asserted non-null, so a missing id throws NullPointerException while the
     * binding is built.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val clSearch: View = root.findViewById<View>(R.id.cl_search)!!
    val btnRemoveDuplicates = Included(root.findViewById<View>(R.id.btn_remove_duplicates)!!)
    val tabLayout: TabLayout = root.findViewById<TabLayout>(R.id.tab_layout)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.view_pager)!!
    val flBannerContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.fl_banner_container)!!

    override fun getRoot(): FrameLayout = root

    /** The included remove-duplicates button. */
    class Included(private val root: View) : ViewBinding {
        override fun getRoot(): View = root
    }

    companion object {
        fun bind(view: View) = FragmentFilesBinding(view as FrameLayout)
    }
}
