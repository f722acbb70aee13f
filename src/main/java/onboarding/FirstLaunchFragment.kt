/*
 * Builds a dialog with one message for the first-launch notice. Its OK button has no listener, so
 * a tap only dismisses the dialog.
 */
package onboarding

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shown once, when the first interstitial of the first launch is closed: the Pro version has no ads.
 */
class FirstLaunchFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.first_launch_message)
            .setPositiveButton(R.string.app_ok, null)
            .create()
}
