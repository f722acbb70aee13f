/*
 * Koin builds SharingPresenter from the arguments that newInstance packs: the request key and the
 * path list. The presenter writes the dialog's message through showMessage and supplies the uris
 * and request key that are read when Share is pressed. The other view callbacks do nothing here.
 */
package sharing

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import base.FragmentListenerHelper
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.sharing.SharingPresenter
import org.koin.android.ext.android.get
import utils.fragmentParameters

/**
 * The share dialog: names the files to share and, on Share, hands their FileProvider uris to the
 * system chooser, then answers on its request key.
 */
class ShareDialog : MvpAppCompatDialogFragment(), SharingView {

    val presenter by moxyPresenter { get<SharingPresenter> { fragmentParameters(this) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.files_action_share)
            // Set now so that the message view exists when the presenter fills it.
            .setMessage(" ")
            .setPositiveButton(R.string.files_action_share) { _, _ -> share() }
            .setNegativeButton(R.string.app_cancel, null)
            .create()

    private fun share() {
        // Copied into an ArrayList, the type that putParcelableArrayListExtra requires.
        val uris = ArrayList(presenter.uris)
        // With no uris, nothing is launched and no result is sent, though the dialog still closes
        // as it does for any button.
        if (uris.isEmpty()) return
        // One uri uses ACTION_SEND with a single stream extra. Two or more, say three, use
        // ACTION_SEND_MULTIPLE with all three in one list.
        val intent = Intent(if (uris.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE).apply {
            type = "*/*"
            if (uris.size == 1) putExtra(Intent.EXTRA_STREAM, uris[0]) else putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.files_action_share)))
        // The result is sent as soon as the chooser starts, before any target is picked.
        FragmentListenerHelper.sendResult(Bundle(), this, presenter.requestKey)
    }

    override fun showEmptyState() {}

    // The message names how many files go; the chooser lists them.
    override fun showSharingItems(items: List<SharingItem>) {}

    override fun showProgress() {}

    override fun showMessage(message: String) {
        (dialog as AlertDialog?)?.setMessage(message)
    }

    override fun showSharedLinks(message: String, fileList: List<String>) {}

    companion object {
        fun newInstance(requestKey: String, paths: List<String>) = ShareDialog().apply {
            arguments = bundleOf("argument_request_key" to requestKey, "argument_paths" to ArrayList(paths))
        }
    }
}
