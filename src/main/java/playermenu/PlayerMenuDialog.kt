/*
 * Shows a bottom-sheet menu for one track, passes its taps to a Moxy presenter and carries out the
 * commands that presenter sends back. newInstance packs the track path, queue position and two
 * flags into the arguments, and Koin builds the presenter with this dialog as its parameter. From
 * the presenter's calls the dialog ticks the background-listening checkbox, shows or hides the
 * remove item, posts a removal result to the parent fragment manager, opens speed or share
 * dialogs, clears fullscreen or dismisses itself.
 */
package playermenu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.player.setFullscreen
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.player.databinding.DialogPlayerBinding
import net.galvivik.helper.feature.player.menu.PlayerMenuPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import playerspeed.SpeedDialog
import sharing.ShareDialog

class PlayerMenuDialog : MvpBottomSheetDialogFragment(), PlayerMenuView {

    val binding by viewBinding(DialogPlayerBinding::bind)

    /**
     * moxyPresenter ties the presenter to Moxy's lifecycle, so it survives configuration changes
     * and is released when the fragment is destroyed for good.
     */
    val presenter by moxyPresenter { get<PlayerMenuPresenter> { parametersOf(this@PlayerMenuDialog) } }

    override fun getTheme() = R.style.AppBottomSheetTransparentDialogTheme

    /**
     * The view is inflated with the fragment's own layoutInflater, not the inflater parameter, and
     * is not attached to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(R.layout.dialog_player, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet opens fully expanded rather than at its collapsed height.
            setOnShowListener(DialogShowListener(this))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The resumed state is read before super.onDismiss runs, so the check reflects the
        // fragment as it was when dismissal began.
        val resumed = isResumed
        // Below API 29, and only while resumed, hideSystemBars runs through the view state, which
        // calls setFullscreen(false).
        if (Build.VERSION.SDK_INT < 29 && resumed) {
            presenter.viewState.hideSystemBars()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Each menu row gets its own listener, tagged with a distinct integer code from 0 to
            // 3.
            tvSpeed.setOnClickListener(PlayerMenuClickListener(this@PlayerMenuDialog, 1))
            tvShare.setOnClickListener(PlayerMenuClickListener(this@PlayerMenuDialog, 0))
            tvRemoveFromQueue.setOnClickListener(PlayerMenuClickListener(this@PlayerMenuDialog, 2))
            llObsaTia.setOnClickListener(PlayerMenuClickListener(this@PlayerMenuDialog, 3))
        }
    }

    override fun setBackgroundListening(isListening: Boolean) {
        binding.cbObsaTia.isChecked = isListening
    }

    override fun setRemoveFromQueueVisible(hasFile: Boolean, hasQueue: Boolean, isCurrent: Boolean) {
        // The item shows only when hasFile is false, hasQueue is true and isCurrent is false. For
        // example (false, true, false) shows it, while (false, true, true) hides it because that
        // track is the one playing.
        binding.tvRemoveFromQueue.isVisible = !hasFile && hasQueue && !isCurrent
    }

    override fun removeFromQueue(position: Int) {
        // The parent fragment manager delivers this bundle to whatever listener is registered for
        // the key, and that listener removes the track at the given position.
        parentFragmentManager.setFragmentResult(
            "request_key_remove_track_from_queue",
            bundleOf("bundle_key_position" to position)
        )
    }

    override fun showSpeedDialog() {
        // The speed dialog is shown with no tag, on the parent's fragment manager.
        SpeedDialog().show(parentFragmentManager, null)
    }

    override fun shareTrack(filePath: String) {
        // The share dialog gets a one-element list holding this track's path and reports back
        // under its own request key.
        ShareDialog.newInstance("request_key_share", listOf(filePath)).show(parentFragmentManager, null)
    }

    override fun close() {
        dismiss()
    }

    override fun hideSystemBars() {
        setFullscreen(false)
    }

    companion object {

        /**
         * hasFile is stored under the "argument_added_to_playlist" key and isCurrent under
         * "argument_currently_playing", so anything reading these arguments must use those keys.
         */
        fun newInstance(
            filePath: String,
            position: Int,
            hasFile: Boolean,
            isCurrent: Boolean
        ): PlayerMenuDialog = PlayerMenuDialog().apply {
            arguments = bundleOf(
                "argument_path" to filePath,
                "argument_position" to position,
                "argument_added_to_playlist" to hasFile,
                "argument_currently_playing" to isCurrent
            )
        }
    }
}
