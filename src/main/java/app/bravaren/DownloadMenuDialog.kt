/*
 * Shows a bottom sheet of actions for one download. The Pause and Remove buttons only call the
 * presenter, which Koin builds with this fragment's parameters. The presenter answers through the
 * DownloadMenuView methods below. Each of those sets which rows are visible and, where the pause
 * button stays, its label and left icon, so one button serves every status.
 */
package app.bravaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import utils.fragmentParameters
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import com.example.savefromNew.databinding.DialogDownloadsBinding
import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter
import org.koin.android.ext.android.getKoin

/**
 * No state method touches tvRemove, so Remove is shown in every state. Each state hides
 * vDividerSecond, tvShare and tvOpen.
 */
class DownloadMenuDialog : MvpBottomSheetDialogFragment(), DownloadMenuView {

    /**
     * Bound from the view returned by onCreateView, so it is usable only while that view exists.
     */
    private val binding by viewBinding(DialogDownloadsBinding::bind)

    private val presenter by moxyPresenter {
        // moxyPresenter keeps the presenter across configuration changes. Koin builds one only
        // when Moxy has none stored.
        getKoin().get<DownloadMenuPresenter> { fragmentParameters(this) }
    }

    /**
     * A DialogFragment uses this style for the dialog it creates.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetTransparentDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewBinding binds the view returned here, so this layout must hold every view
        // DialogDownloadsBinding expects.
        return layoutInflater.inflate(R.layout.dialog_downloads, container, false)
    }

    /**
     * Listeners are set here because the binding needs the view that onCreateView returned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // One button serves pause, resume and retry. The show methods set its label and icon, and
        // the presenter decides the action.
        binding.tvPause.setOnClickListener {
            presenter.clickPause()
        }
        binding.tvRemove.setOnClickListener {
            presenter.clickRemove()
        }
    }

    /**
     * A running download offers Pause with the pause icon.
     */
    override fun showResumed() {
        with(binding) {
            vDividerSecond.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            // Made visible again because hideLoading and showEmptyState hide it, and any state may
            // follow them.
            tvPause.isVisible = true
            tvPause.text = context?.getString(R.string.downloads_menu_pause)
            // A view's context is always present, so this line always sets the label and replaces
            // the one above.
            tvPause.text = tvPause.context?.getString(R.string.downloads_menu_pause)
            // The icon goes at the left with its own size; null top, right and bottom clear any
            // other icons.
            tvPause.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(tvPause.context, R.drawable.ic_downloads_pause), null, null, null
            )
        }
    }

    /**
     * Loading state offers Resume with the play icon.
     */
    override fun showLoading() {
        with(binding) {
            vDividerSecond.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            // Visible again here for the same reason as in showResumed.
            tvPause.isVisible = true
            tvPause.text = context?.getString(R.string.downloads_menu_resume)
            tvPause.text = tvPause.context?.getString(R.string.downloads_menu_resume)
            tvPause.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(tvPause.context, R.drawable.ic_downloads_play), null, null, null
            )
        }

    }

    /**
     * Gives the button the Pause label and pause icon, the same as showResumed, but sets the label
     * only once.
     */
    override fun showPaused() {
        with(binding) {
            vDividerSecond.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            tvPause.isVisible = true
            tvPause.text = tvPause.context?.getString(R.string.downloads_menu_pause)
            tvPause.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(tvPause.context, R.drawable.ic_downloads_pause), null, null, null
            )
        }

    }

    /**
     * Hides every action except Remove.
     */
    override fun hideLoading() {
        with(binding) {
            vDividerSecond.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            // Unlike showEmptyState, this leaves vDividerFirst as it was last set.
            tvPause.isVisible = false
        }
    }

    /**
     * A pause error closes the sheet rather than showing a message.
     */
    override fun showPauseError() {
        // Closes the whole sheet, so no later state is shown in it.
        dismiss()
    }

    /**
     * A removed download offers Retry through the pause button.
     */
    override fun showRemoved() {
        with(binding) {
            vDividerSecond.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            tvPause.isVisible = true
            tvPause.text = context?.getString(R.string.downloads_menu_retry)
            tvPause.text = tvPause.context?.getString(R.string.downloads_menu_retry)
            tvPause.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(tvPause.context, R.drawable.ic_downloads_retry), null, null, null
            )
        }
    }

    /**
     * The only state that also hides vDividerFirst.
     */
    override fun showEmptyState() {
        with(binding) {
            vDividerSecond.isVisible = false
            // No method here shows vDividerFirst again, so once hidden it stays hidden while this
            // view lives.
            vDividerFirst.isVisible = false
            tvShare.isVisible = false
            tvOpen.isVisible = false
            tvPause.isVisible = false
        }

    }

    companion object {
        fun newInstance() = DownloadMenuDialog()
    }
}
