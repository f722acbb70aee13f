/*
 * Shows a placeholder with one close button whose click goes through ViewClickListener with mode
 * 20; exit then pops this fragment off the parent's back stack.
 */
package removeduplicates

import android.os.Bundle
import android.view.View
import app.di.ExitView
import app.ui.listeners.ViewClickListener
import base.BaseFragment
import com.example.savefromNew.R
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.removeduplicates.DuplicatesInDevelopmentPresenter
import org.koin.android.ext.android.get

/** Removing duplicates is in development: this screen says so and closes. */
class RemoveDuplicatesFragment : BaseFragment(R.layout.fragment_duplicates_in_development), ExitView {

    val presenter by moxyPresenter { get<DuplicatesInDevelopmentPresenter>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener(ViewClickListener(this, 20))
    }

    override fun exit() {
        // popBackStack is asynchronous, so the fragment leaves only after this call returns.
        parentFragmentManager.popBackStack()
    }
}
