/*
 * Exposes the editors survey dialog's check boxes, text field and button, found in declaration
 * order when the binding is built.
 */
package net.galvivik.helper.databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout dialog_editors_survey, built by EditorsSurveyDialog. */
class DialogEditorsSurveyBinding private constructor(private val root: View) : ViewBinding {
    /**
     * The !! turns a missing id into NullPointerException.
     */
    val cbVideoEditor: CheckBox = root.findViewById<CheckBox>(R.id.cb_video_editor)!!
    val cbAudioEditor: CheckBox = root.findViewById<CheckBox>(R.id.cb_audio_editor)!!
    val cbImageEditor: CheckBox = root.findViewById<CheckBox>(R.id.cb_image_editor)!!
    val cbEnough: CheckBox = root.findViewById<CheckBox>(R.id.cb_enough)!!
    @JvmField val etYouVariant: EditText = root.findViewById<EditText>(R.id.et_you_variant)!!
    val btnContinue: Button = root.findViewById<Button>(R.id.btn_continue)!!

    override fun getRoot(): View = root

    companion object {
        fun bind(view: View) = DialogEditorsSurveyBinding(view)
    }
}
