/*
 * Runs a small survey dialog with four checkboxes and a free-text field, all of which feed a Moxy
 * presenter obtained from Koin. Each checkbox change goes through its own listener, and text edits
 * update the presenter's hasOwnVariant flag and then ask it to recompute the continue button. The
 * presenter answers through setContinueState with a colour and an enabled flag. It may also call
 * showThanks and close.
 */
package quatevex

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.listeners.ViewClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.editorssurvey.EditorsSurveyPresenter
import net.galvivik.helper.databinding.DialogEditorsSurveyBinding
import org.koin.android.ext.android.get
import utils.ActivityUtils

class EditorsSurveyDialog : MvpAppCompatDialogFragment(), EditorsSurveyView {

    val binding by viewBinding(DialogEditorsSurveyBinding::bind)

    val presenter by moxyPresenter { get<EditorsSurveyPresenter>() }

    override fun getTheme() = R.style.TooltipDialogStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_editors_survey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The indices 0 to 3 follow the declaration order of EditorType: video, audio, image,
            // enough.
            cbVideoEditor.setOnCheckedChangeListener(EditorsSurveyCheckedListener(this@EditorsSurveyDialog, 0))
            cbAudioEditor.setOnCheckedChangeListener(EditorsSurveyCheckedListener(this@EditorsSurveyDialog, 1))
            cbImageEditor.setOnCheckedChangeListener(EditorsSurveyCheckedListener(this@EditorsSurveyDialog, 2))
            cbEnough.setOnCheckedChangeListener(EditorsSurveyCheckedListener(this@EditorsSurveyDialog, 3))
            etYouVariant.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    // A null Editable is ignored, so the flag keeps its previous value.
                    if (text != null) {
                        // An own variant counts only when it holds non-blank text
                        presenter.hasOwnVariant = text.isNotEmpty() && !text.isBlank()
                        // This runs after the flag is set so the recomputed state sees the new
                        // text. For example "   " gives false and " a" gives true.
                        presenter.updateContinueState()
                    }
                }
            })
        }
        // The continue button gets a shared click listener tagged with code 12.
        binding.btnContinue.setOnClickListener(ViewClickListener(this, 12))
    }

    override fun setContinueState(colorRes: Int, isEnabled: Boolean) {
        binding.btnContinue.run {
            this.isEnabled = isEnabled
            // The button is passed after its enabled flag is set, together with its colour.
            ActivityUtils.setBackgroundColorRes(colorRes, this)
        }
    }

    override fun showThanks() {
        // The thanks message is a separate alert dialog on the fragment's context, so dismissing
        // this fragment does not close it.
        MaterialAlertDialogBuilder(requireContext())
            .setView(R.layout.dialog_editors_survey_thanks)
            .show()
    }

    override fun close() {
        dismiss()
    }
}
