/*
 * Dialog fragment that the Koin-built presenter drives through ChangeDownloadPathView. Through
 * that view it fills the phone and SD card free-space texts, hides the SD card row when asked,
 * closes itself, or opens MoveToDialog on the parent's fragment manager. Both rows share one
 * listener class, told apart by the codes 0 and 1.
 */
package app.downloadpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import brareza.MoveToDialog
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter
import org.koin.android.ext.android.get

/** The download-path options of settings: phone or SD card, each with its free space. */
class ChangeDownloadPathFragment : MvpAppCompatDialogFragment(), ChangeDownloadPathView {

    /**
     * moxyPresenter ties the presenter to Moxy's delegate, which keeps it across configuration
     * changes. The Koin factory therefore runs only when a new presenter is needed.
     */
    val presenter by moxyPresenter { get<ChangeDownloadPathPresenter>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_change_download_path, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.ll_phone)!!.setOnClickListener(DownloadPathOptionListener(this, 0))
        view.findViewById<View>(R.id.ll_sdcard)!!.setOnClickListener(DownloadPathOptionListener(this, 1))
    }

    override fun exit() = dismiss()

    override fun setPhoneStorageText(text: String) {
        requireView().findViewById<TextView>(R.id.tv_phone_free)!!.text = text
    }

    override fun setSdcardVisibilityAndText(text: String, visibility: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_sdcard_free)!!.text = text
        // A false value sets GONE, so the hidden row takes no space. The row's text is still
        // written first.
        requireView().findViewById<View>(R.id.ll_sdcard)!!.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /** The folder chooser in change-path mode, on the settings screen's manager (its result goes there). */
    override fun showMoveToDialog(files: List<String>) {
        MoveToDialog.newInstance(files, true).show(parentFragmentManager, null)
    }
}
