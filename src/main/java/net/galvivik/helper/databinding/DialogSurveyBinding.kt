/*
 * Plain holder for the survey dialog's button and three check boxes; its public constructor takes
 * views already found.
 */
package net.galvivik.helper.databinding

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of layout dialog_survey; SurveyDialogFragment looks its views up itself. */
class DialogSurveyBinding(
    private val root: ConstraintLayout,
    val btnContinue: AppCompatButton,
    val cbExpensive: CheckBox,
    val cbFreeFeatures: CheckBox,
    val cbPreview: CheckBox,
) : ViewBinding {
    /**
     * Widens the ConstraintLayout root to View, so callers wanting the layout type must cast.
     */
    override fun getRoot(): View = root
}
