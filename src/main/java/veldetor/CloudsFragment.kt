/*
 * Shows the clouds placeholder layout. The presenter is built by Koin and kept by Moxy, and it
 * switches the pb_clouds progress bar between visible and gone through setCloudsLoading.
 */
package veldetor

import android.view.View
import android.widget.ProgressBar
import base.BaseFragment
import com.example.savefromNew.R
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.clouds.CloudsPresenter
import org.koin.android.ext.android.get

/**
 * The clouds tab: an "in development" placeholder.
 */
class CloudsFragment : BaseFragment(R.layout.fragment_clouds), CloudsView {

    private val presenter by moxyPresenter { get<CloudsPresenter>() }

    override fun setCloudsLoading(isLoading: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.pb_clouds)?.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }
}
