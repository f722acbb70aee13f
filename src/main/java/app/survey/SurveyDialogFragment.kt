/*
 * Shows a survey dialog of three answer checkboxes and a continue button, wired to a Moxy
 * presenter. The view binding is built by hand once the view exists, checking every required child
 * and failing with the missing id's resource name. In onViewCreated each checkbox gets a listener
 * that reports its SurveyAnswer and checked state to the presenter, which answers through
 * setContinueState and close. The binding can only be read after onCreateView has inflated the
 * layout.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.listeners.ViewClickListener
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.MoxyKtxDelegate
import net.galvivik.helper.databinding.DialogSurveyBinding
import net.galvivik.helper.subscription.interview.SurveyPresenter
import org.koin.android.ext.android.getKoin
import utils.ActivityUtils

class SurveyDialogFragment : MvpAppCompatDialogFragment(), SurveyView {
    /**
     * Walks the required ids in a fixed order, updating id before each lookup so the error names
     * the first one missing; the three LinearLayouts and the question TextView are only checked,
     * not passed to the binding.
     */
    val binding: DialogSurveyBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // id holds the last looked-up view, reported if it is missing
        var id = R.id.btn_continue
        val btnContinue = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_continue)
        if (btnContinue != null) {
            id = R.id.cb_expensive
            val cbExpensive = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_expensive)
            if (cbExpensive != null) {
                id = R.id.cb_free_features
                val cbFreeFeatures = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_free_features)
                if (cbFreeFeatures != null) {
                    id = R.id.cb_preview
                    val cbPreview = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_preview)
                    if (cbPreview != null) {
                        id = R.id.ll_expensive
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_expensive) != null) {
                            id = R.id.ll_free_features
                            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_free_features) != null) {
                                id = R.id.ll_how_it_works
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_how_it_works) != null) {
                                    id = R.id.tv_question
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_question) != null) {
                                        // The root is cast to ConstraintLayout, so a layout with
                                        // another root type throws ClassCastException here.
                                        return@viewBinding DialogSurveyBinding(
                                            view as ConstraintLayout,
                                            btnContinue,
                                            cbExpensive,
                                            cbFreeFeatures,
                                            cbPreview
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example a missing cb_preview leaves id at
        // R.id.cb_preview.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Keyed by the presenter's class name; the lambda resolves the instance from Koin when the
     * Moxy delegate needs one.
     */
    val presenter: SurveyPresenter by MoxyKtxDelegate(
        mvpDelegate,
        SurveyPresenter::class.java.name + ".presenter"
    ) {
        getKoin().get<SurveyPresenter>()
    }

    override fun getTheme(): Int {
        return R.style.TooltipDialogStyle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the binding delegate later reads its
        // children from this view.
        return inflater.inflate(R.layout.dialog_survey, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Indices 0, 1 and 2 map to EXPENSIVE, FEATURES and PREVIEW through
            // SurveyAnswer.values(), so reordering the enum rewires these boxes.
            cbExpensive.setOnCheckedChangeListener(SurveyCheckedListener(this@SurveyDialogFragment, 0))
            cbFreeFeatures.setOnCheckedChangeListener(SurveyCheckedListener(this@SurveyDialogFragment, 1))
            cbPreview.setOnCheckedChangeListener(SurveyCheckedListener(this@SurveyDialogFragment, 2))
            btnContinue.setOnClickListener(ViewClickListener(this@SurveyDialogFragment, 29))
        }
    }

    override fun setContinueState(colorRes: Int, isEnabled: Boolean) {
        binding.apply {
            // The presenter passes the continue button's colour with its enabled flag.
            btnContinue.setEnabled(isEnabled)
            ActivityUtils.setBackgroundColorRes(colorRes, btnContinue)
        }
    }

    override fun close() {
        // Dismisses the dialog; Moxy runs this call once, per the OneExecution strategy in
        // SurveyView.
        dismiss()
    }
}

/** A survey answer's checkbox: index follows the SurveyAnswer order. */
class SurveyCheckedListener(private val fragment: SurveyDialogFragment, private val index: Int) :
    android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: android.widget.CompoundButton, isChecked: Boolean) {
        // Sends the answer and its new state as a Pair; an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        fragment.presenter.updateSelection(SurveyAnswer.values()[index] to isChecked)
    }
}
