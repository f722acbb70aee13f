/*
 * Lets the user pick a playback speed in a single-choice dialog whose rows come from
 * PlayerSpeedPresenter.SPEEDS, with the current row checked through checkedIndex. A tap reports
 * the row index to the presenter, and the view's one command, close, dismisses the fragment.
 */
package playerspeed

import android.app.Dialog
import android.os.Bundle
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatDialogFragment
import moxy.MvpView
import moxy.ktx.moxyPresenter
import moxy.viewstate.strategy.alias.OneExecution
import net.galvivik.helper.feature.player.speed.PlayerSpeedPresenter
import org.koin.android.ext.android.get
import player.CommandViewState

interface SpeedView : MvpView {
    @OneExecution
    fun close()
}

class SpeedViewState : CommandViewState<SpeedView>(), SpeedView {
    override fun close() = command("close", true) { it.close() }
}

/** Chooses the playback speed of the shared player. */
class SpeedDialog : MvpAppCompatDialogFragment(), SpeedView {

    private val presenter by moxyPresenter { get<PlayerSpeedPresenter>() }

    /**
     * Rows follow the order of SPEEDS, so which and checkedIndex are positions in that list; each
     * label is the value followed by x.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.player_speed)
            .setSingleChoiceItems(
                PlayerSpeedPresenter.SPEEDS.map { "${it}x" }.toTypedArray(),
                presenter.checkedIndex()
            ) { _, which -> presenter.onSpeedClick(which) }
            .create()

    override fun close() = dismiss()
}
