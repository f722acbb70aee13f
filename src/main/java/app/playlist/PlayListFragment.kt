/*
 * Shows a playlist in an expanded bottom sheet and passes user actions to a PlayListPresenter,
 * which Koin builds from the fragment's parameters. The presenter drives the screen through the
 * PlayListView calls. The fragment sends item clicks, sheet collapse and results from child
 * fragments back to the presenter. All setup happens in onViewCreated, which creates the adapter
 * that showPlaylist later fills.
 */
package app.playlist

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.fragmentListener
import base.sendEmptyResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.player.databinding.FragmentPlayListBinding
import net.galvivik.helper.feature.player.playlist.PlayListPresenter
import org.koin.android.ext.android.get
import app.player.setFullscreen
import app.player.setOrientationLock
import playermenu.PlayerMenuDialog
import playlistadapter.PlayListAdapter
import playlistadapter.PlayListItem
import utils.fragmentParameters

class PlayListFragment : BaseFragment(R.layout.fragment_play_list), PlayListView {
    private val binding: FragmentPlayListBinding by viewBinding(FragmentPlayListBinding::bind)
    /**
     * Created lazily through Moxy, with Koin building it from the values returned by
     * fragmentParameters(this).
     */
    private val presenter by moxyPresenter { get<PlayListPresenter> { fragmentParameters(this) } }
    /**
     * Null until onViewCreated creates it, and showPlaylist skips the item update while it is
     * null.
     */
    private var adapter: PlayListAdapter? = null

    override fun showNextTrackName(nextTrackName: String) {
        binding.tvNextTrackTitle.text = nextTrackName
    }

    override fun showFileMenu(position: Int, path: String, isCurrent: Boolean) {
        // Opened on childFragmentManager with hasFile fixed to false, while position and isCurrent
        // come unchanged from the presenter.
        PlayerMenuDialog.newInstance(
            filePath = path,
            position = position,
            hasFile = false,
            isCurrent = isCurrent
        ).show(childFragmentManager, null)
    }

    override fun sendResult(resultKey: String) = sendEmptyResult(resultKey)

    override fun close() {
        parentFragmentManager.popBackStack()
    }

    /**
     * The whole list is replaced and redrawn with notifyDataSetChanged, and the scroll to position
     * runs even when the adapter is still null.
     */
    override fun showPlaylist(position: Int, items: List<PlayListItem>) {
        adapter?.apply {
            updateItems(items)
            notifyDataSetChanged()
        }
        binding.rvPlayList.scrollToPosition(position)
    }

    override fun showProgress(show: Boolean) {
        binding.progressBar.isVisible = show
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOrientationLock(oldOrientation = true, newOrientation = false)
        setFullscreen(showSystemUi = false)
        BottomSheetBehavior.from(binding.clBehaviorRoot).run {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Collapsing the sheet, for example by dragging it down, goes through the
                    // presenter rather than calling close() here.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        presenter.close()
                    }
                }
            })
            // Because the sheet starts expanded, the callback only asks for a close once the user
            // moves the sheet down to collapsed.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        adapter = PlayListAdapter(presenter::onItemClick)

        binding.rvPlayList.adapter = adapter
        binding.rvPlayList.layoutManager = LinearLayoutManager(binding.rvPlayList.context)

        // Registers the two request keys with their flags and hands each matching fragment result
        // to presenter.onFragmentResult.
        fragmentListener {
            requestKeys["request_key_display_next_track"] = false
            requestKeys["request_key_remove_track_from_queue"] = true
            listener = presenter::onFragmentResult
        }

        // The close button pops the back stack directly and does not go through the presenter,
        // unlike the sheet collapse.
        binding.ivClose.setOnClickListener { close() }
    }
}
