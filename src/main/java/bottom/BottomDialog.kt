/*
 * Shows the tutorial as a bottom sheet driven by TutorialPresenter through TutorialView. Next asks
 * the presenter to advance, and the presenter answers with the step text, indicator and navigation
 * calls below. Once finishTutorial has run, Next dismisses the sheet instead of advancing.
 */
package bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.example.savefromNew.R
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.tutorial.TutorialPresenter
import org.koin.android.ext.android.get
import tutorialui.TutorialView

/** The download tutorial sheet: Next walks the steps, the last one's button closes it. */
class BottomDialog : MvpBottomSheetDialogFragment(), TutorialView {

    private val presenter by moxyPresenter { get<TutorialPresenter>() }
    /**
     * Set only by finishTutorial. It decides whether Next advances or closes the sheet.
     */
    private var finished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tutorial, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        button(R.id.btn_next).setOnClickListener { if (finished) dismiss() else presenter.updateStepViews() }
        button(R.id.btn_skip).setOnClickListener { dismiss() }
    }

    /**
     * Uses requireView, so every call that goes through it needs the view to exist, or it throws
     * IllegalStateException.
     */
    private fun button(id: Int) = requireView().findViewById<Button>(id)!!

    private fun showStep(text: Int) {
        requireView().findViewById<TextView>(R.id.tv_step)!!.setText(text)
    }

    override fun setSkipVisible(visible: Boolean) {
        button(R.id.btn_skip).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setStepIndicators(step1: Boolean, step2: Boolean, step3: Boolean, step4: Boolean) {
        // Only indicators passed true are selected; the others are cleared.
        listOf(R.id.v_step1 to step1, R.id.v_step2 to step2, R.id.v_step3 to step3, R.id.v_step4 to step4)
            .forEach { (id, current) -> requireView().findViewById<View>(id)!!.isSelected = current }
    }

    /**
     * Puts the Next label back on the button.
     */
    override fun updateNavigation() = button(R.id.btn_next).setText(R.string.tutorial_next)

    override fun showFirstStep() = showStep(R.string.tutorial_step1)

    override fun showSecondStep() = showStep(R.string.tutorial_step2)

    override fun showThirdStep() = showStep(R.string.tutorial_step3)

    override fun showFourthStep() = showStep(R.string.tutorial_step4)

    override fun finishTutorial() {
        finished = true
        button(R.id.btn_next).setText(R.string.tutorial_finish)
    }
}
