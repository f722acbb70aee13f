/*
 * Pages through a list of image URI strings in ViewPager2, creating one ImageViewerFragment per
 * position; the page count is the list size.
 */
package app.imageviewer

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ImagePagerAdapter(
    activity: FragmentActivity,
    private val uriList: List<String>
) : FragmentStateAdapter(
    activity.supportFragmentManager, activity.lifecycle
) {

    override fun getItemCount(): Int = uriList.size

    override fun createFragment(position: Int): Fragment {
        // A position past the list end falls back to Uri.EMPTY instead of throwing
        // IndexOutOfBoundsException.
        val uri = if (uriList.size > position) {
            Uri.parse(uriList[position])
        } else {
            Uri.EMPTY
        }
        return ImageViewerFragment.newInstance(uri.toString())
    }
}
