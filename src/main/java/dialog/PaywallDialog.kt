/*
 * Shows a message-only Material alert with an OK button that does nothing but close it.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The pay-in-RU popup that home shows once: payment in roubles is available. */
class PaywallDialog : DialogFragment() {
    /**
     * Building the dialog in onCreateDialog lets the DialogFragment own it and rebuild it on
     * recreation. The null listener means OK only dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.home_pay_in_ru)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
