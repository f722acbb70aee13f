/*
 * Shows a dimmed dialog with a player tooltip. Its content becomes visible only when
 * TooltipsPresenter, built through Koin from parameters derived from this fragment, calls
 * showTooltip. The presenter closes the dialog through dismissTooltip.
 */
package app.tooltip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.ui.listeners.ViewClickListener
import utils.ActivityUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.tooltips.TooltipsPresenter
import net.galvivik.helper.feature.tooltips.databinding.DialogTooltipBinding
import org.koin.android.ext.android.get

class PlayerTooltipDialog : MvpAppCompatDialogFragment(),
    PlayerTooltipView {

    private val binding by viewBinding(DialogTooltipBinding::bind)

    val presenter by moxyPresenter {
        get<TooltipsPresenter> { ActivityUtils.argumentsParameters(this) }
    }

    override fun getTheme(): Int = R.style.TooltipDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists by onCreateView, so its window can be changed here, and the
        // safe calls skip dimming if there is none. Reassigning attributes applies the 0.6 dim
        // together with FLAG_DIM_BEHIND, which darkens what lies behind the dialog.
        dialog?.window?.run {
            val params = attributes
            params.dimAmount = 0.6f
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes = params
        }
        return inflater.inflate(R.layout.dialog_tooltip, container, false)
    }

    override fun showTooltip() {
        binding.clPlayerTooltip.visibility = View.VISIBLE
        // The root click listener is attached only once the tooltip is shown, so no listener is
        // set on the root before then.
        binding.root.setOnClickListener(ViewClickListener(this, 21))
    }

    override fun dismissTooltip() {
        dismiss()
    }

}
