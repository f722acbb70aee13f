/*
 * Provides the six tabs of the media pager and creates a new fragment for positions 0 to 5 in a
 * fixed order. The pages are owned by the host fragment's child manager and lifecycle.
 */
package mediafiles

import allfiles.AllFilesFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.audio.ui.AudioFragment
import ui.convert.ConvertVideoFragment
import app.ui.files.DownloadsFilesFragment
import app.ui.images.ImagesFragment
import otherfiles.OtherFilesFragment

class MediaPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(
    fragment.childFragmentManager,
    fragment.lifecycle
) {
    override fun getItemCount(): Int {
        return 6
    }

    /**
     * Positions outside 0..5 throw IllegalStateException. The count of 6 and this mapping must
     * change together.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AllFilesFragment()
            1 -> ConvertVideoFragment()
            2 -> AudioFragment()
            3 -> ImagesFragment()
            4 -> OtherFilesFragment()
            5 -> DownloadsFilesFragment()
            else -> throw IllegalStateException("Wrong position")
        }
    }
}
