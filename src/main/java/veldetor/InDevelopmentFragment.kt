/*
 * Reuses the clouds layout with a presenter built by Koin and kept by Moxy; close pops the parent
 * fragment manager's back stack and returns to the previous screen.
 */
package veldetor

import base.BaseFragment
import com.example.savefromNew.R
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.clouds.InDevelopmentPresenter
import org.koin.android.ext.android.get

/** The "in development" screen; its close command (ViewClickListener mode 15) leaves it. */
class InDevelopmentFragment : BaseFragment(R.layout.fragment_clouds), OneExecutionView {

    val presenter by moxyPresenter { get<InDevelopmentPresenter>() }

    override fun close() {
        parentFragmentManager.popBackStack()
    }
}
