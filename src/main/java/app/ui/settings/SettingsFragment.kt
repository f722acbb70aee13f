/*
 * Renders the settings screen. It forwards toolbar, message, download-path and theme clicks to
 * SettingsPresenter and carries out the SettingsView commands it receives. Dialogs are shown in
 * the child fragment manager, while back navigation and the support screen go through the parent
 * manager. Views are reached through a binding built by SettingsBindingFactory.
 */
package app.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import by.kirich1409.viewbindingdelegate.viewBinding
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.settings.SettingsPresenter
import org.koin.android.ext.android.get
import app.downloadpath.ChangeDownloadPathFragment
import of.SupportFragment
import com.example.savefromNew.R
import base.BaseFragment
import theme.ChoiceThemeDialog

class SettingsFragment : BaseFragment(R.layout.fragment_settings), SettingsView {

    private val presenter by moxyPresenter {
        get<SettingsPresenter>()
    }
    private val binding by viewBinding(SettingsBindingFactory())

    override fun showDownloadPathDialog() {
        ChangeDownloadPathFragment().show(childFragmentManager, null)
    }

    override fun showDownloadPath(iconRes: Int, path: String) {
        binding.tvDownloadPathDescription.text = path
        binding.ivDownloadPath.setImageResource(iconRes)
    }

    override fun setResultListener(requestKeys: Set<String>, resultListener: (requestKey: String, Bundle) -> Unit) {
        // Every key gets the same listener, scoped to viewLifecycleOwner so it is removed when the
        // view is destroyed. A later registration for the same key replaces the earlier listener.
        requestKeys.forEach { childFragmentManager.setFragmentResultListener(it, viewLifecycleOwner, resultListener) }
    }

    override fun showThemeDialog() {
        ChoiceThemeDialog().show(childFragmentManager, null)
    }

    override fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

    override fun showSupportFragment() {
        parentFragmentManager.commit {
            // The support screen is added on top of whatever is in child_fragment_container.
            // addToBackStack lets a back press or navigateBack's popBackStack remove it again.
            add(R.id.child_fragment_container, SupportFragment(), SUPPORT_FRAGMENT_TAG)
            addToBackStack(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Click listeners are attached here because the binding factory needs the created view,
        // which is available from onViewCreated.
        binding.toolbar.setNavigationOnClickListener {
            presenter.onBackPress()
        }
        binding.tvWriteMessage.setOnClickListener {
            presenter.onWriteMessageClick()
        }
        binding.llDownloadPath.setOnClickListener {
            presenter.onDownloadPathClick()
        }
        binding.tvTheme.setOnClickListener {
            presenter.onThemeClick()
        }
    }

    companion object {
        private const val SUPPORT_FRAGMENT_TAG = "support_tag"
    }

}
