/*
 * Bottom sheet that shows subscription prices and passes user actions to a Moxy presenter, which
 * drives the sheet back through the SubscriptionPricesView commands. Koin builds the presenter
 * with parameters taken from this fragment. The view-binding delegate reads the layout inflated in
 * onCreateView. onViewCreated expands the sheet, wires each clickable view and sets the
 * presenter's flags before asking it to color the plan cards. Presenter commands then change
 * visibility, texts and colors, or open payment, dialogs and sign-in screens.
 */
package app.subscription

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResultListener
import utils.fragmentParameters
import app.extensions.applyColorRes
import app.signin2.SignInDialogFragment
import app.survey.SurveyDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.DialogSubscriptionPricesBinding
import net.galvivik.helper.subscription.SubscriptionPricesPresenter
import net.galvivik.helper.subscription.payment.PaymentActivity
import org.koin.android.ext.android.get

class SubscriptionPricesFragment : MvpBottomSheetDialogFragment(), SubscriptionPricesView {

    /**
     * Binds to the view returned by onCreateView, so it is valid only while that view exists.
     */
    private val binding: DialogSubscriptionPricesBinding by viewBinding(DialogSubscriptionPricesBinding::bind)
    /**
     * The JVM getter is named getPresenter6, and the Koin lookup receives the parameters built
     * from this fragment.
     */
    @get:JvmName("getPresenter6")
    val presenter: SubscriptionPricesPresenter by moxyPresenter {
        get<SubscriptionPricesPresenter> {
            fragmentParameters(this@SubscriptionPricesFragment)
        }
    }

    override fun clearRequestKeys() {
        clearFragmentResultListener("request_key_quality_show_rewarded")
        clearFragmentResultListener("request_key_video_show_rewarded")
    }


    override fun showSignIn() = with(binding) {
        tvSignIn.isVisible = true
    }

    override fun setCardColors(
        oneMonthCardColor: Int,
        oneMonthTextColor: Int,
        sixMonthsCardColor: Int,
        sixMonthsTextColor: Int,
    ) = with(binding) {
        // Colors every text child of the card and sets the card background alpha
        fun setLayoutColors(layout: ConstraintLayout, cardAlpha: Int, textColor: Int) {
            layout.forEach {
                if (it is TextView) it.setTextColor(textColor)
            }
            // The card "color" argument is used as a 0 to 255 background alpha, not as a color,
            // while every direct TextView child gets the text color.
            layout.background.alpha = cardAlpha
        }
        setLayoutColors(clOneMonth, oneMonthCardColor, oneMonthTextColor)
        setLayoutColors(clSixMonths, sixMonthsCardColor, sixMonthsTextColor)
    }

    override fun openPayment(contractId: Int, redirectFrom: String, isDiscountAvailable: Boolean) {
        // putExtra returns the Intent itself, so run yields the fully filled Intent.
        val intent = Intent(context, PaymentActivity::class.java).run {
            putExtra("extra_redirect_from", redirectFrom)
            putExtra("extra_contract_id", contractId)
            putExtra("extra_is_discount_available", isDiscountAvailable)
        }
        startActivity(intent)
    }

    override fun setContinueWithoutFeatureVisible(isVisible: Boolean) = with(binding) {
        tvContinueWithoutFeature.isVisible = isVisible
    }

    override fun setWatchAdsText(text: String, isVisible: Boolean) = with(binding) {
        tvWatchAds.isVisible = isVisible
        tvWatchAds.text = text
    }

    /**
     * Both arrays need at least two entries: index 0 fills the one-month views and index 1 the
     * six-months views, and shorter arrays throw.
     */
    override fun showPrices(showDiscount: Boolean, oldPrices: Array<String>, newPrices: Array<String>) = with(binding) {
        tvOnePriceOff.apply {
            isVisible = showDiscount
            text = oldPrices[0]
            // Assigning the flag replaces all other paint flags rather than adding to them, and
            // the strike-through is applied even while the old price is hidden.
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvSixPriceOff.apply {
            isVisible = showDiscount
            text = oldPrices[1]
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvOnePrice.text = newPrices[0]
        tvSixPrice.text = newPrices[1]
    }

    override fun setAgreement(title: String, hint: String, isVisible: Boolean) = with(binding) {
        // Toggles each direct child of the agreement layout, while the layout's own visibility
        // stays unchanged.
        clAgreement.forEach { it.isVisible = isVisible }
        tvAgreement.text = title
        tvAgreementHint.text = hint
    }

    override fun showRobokassaAgreement(text: String) {
        // Without an attached context, no dialog is shown.
        MaterialAlertDialogBuilder(context ?: return)
            .setView(R.layout.dialog_robokassa_agreement)
            .setCancelable(false)
            .show()
            .apply {
                // The views are looked up after show() because the custom layout is only inflated
                // once the dialog is shown, and safe calls ignore any id that is missing.
                findViewById<TextView>(R.id.tv_description)?.text = text
                // Only this button reports acceptance. Tapping the title dismisses without
                // notifying the presenter, and back presses or outside taps cannot cancel the
                // dialog.
                findViewById<TextView>(R.id.btn_got_it)?.setOnClickListener {
                    presenter.onRobokassaAgreementAccepted()
                    dismiss()
                }
                findViewById<TextView>(R.id.tv_title)?.apply {
                    setOnClickListener {
                        dismiss()
                    }
                }
            }
    }

    override fun close() {
        dismiss()
    }

    override fun setFreeDownloadButton(btnText: String, orText: String, isVisible: Boolean) = with(binding) {
        btnFreeDownload.isVisible = isVisible
        btnFreeDownload.text = btnText
        tvOr.isVisible = isVisible
        tvOr.text = orText
    }

    override fun showSubscriptionInfo() {
        val dialog = SignInDialogFragment()
        dialog.show(parentFragmentManager, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_subscription_prices, container, false)
    }

    override fun showAgreementDialog() {
        SurveyDialogFragment().show(parentFragmentManager, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the base class creates a BottomSheetDialog and throws otherwise, and
        // starting expanded skips the collapsed peek state.
        val dialog = dialog as BottomSheetDialog
        dialog.behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
        }
        // Each clickable view gets a ButtonClickListener holding this fragment and its own index,
        // from 0 to 7.
        binding.tvSignIn.setOnClickListener(ButtonClickListener(this, 0))
        binding.btnStartPro.setOnClickListener(ButtonClickListener(this, 1))
        binding.tvContinueWithoutFeature.setOnClickListener(ButtonClickListener(this, 2))
        binding.clOneMonth.setOnClickListener(ButtonClickListener(this, 3))
        binding.clSixMonths.setOnClickListener(ButtonClickListener(this, 4))
        binding.tvAgreement.setOnClickListener(ButtonClickListener(this, 5))
        binding.btnFreeDownload.setOnClickListener(ButtonClickListener(this, 6))
        binding.tvWatchAds.setOnClickListener(ButtonClickListener(this, 7))
        binding.cbAgreement.apply {
            // isChecked is read when the click fires, after the box has toggled, so the presenter
            // gets the new state.
            setOnClickListener { presenter.onAgreementClicked(isChecked) }
        }
        presenter.run {
            // viewFlags takes one of two fixed values depending on isOnTrial and is set before
            // updateToggleColors, which receives the six-months card.
            viewFlags = if (presenter.isOnTrial) 9 else 4017628
            updateToggleColors(binding.clSixMonths)
        }
    }

    override fun getTheme() = R.style.AppBottomSheetTransparentDialogTheme

    override fun setSubscriptionGroupVisible(isVisible: Boolean) = with(binding) {
        groupSubscription.isVisible = isVisible
    }

    override fun addCustomView(layoutId: Int) {
        context?.also {
            binding.flContainer.run {
                // Inflating with the container as parent but without attaching gives the view the
                // container's layout params, and addView then attaches it. Nothing is added when
                // there is no context.
                addView(LayoutInflater.from(it).inflate(layoutId, this, false))
            }
        }
    }

    override fun setButtonEnabledAndColors(btnBgColor: Int, isEnabled: Boolean) {
        binding.btnStartPro.run {
            // btnBgColor is passed on to applyColorRes together with the button.
            applyColorRes(btnBgColor, this)
            this.isEnabled = isEnabled
        }
    }

    companion object {
        fun newInstance(redirectFrom: String, isDiscountAvailable: Boolean): SubscriptionPricesFragment {
            val fragment = SubscriptionPricesFragment()
            // Stores the source screen and the discount flag under these keys in the arguments,
            // which are kept when the fragment is recreated.
            fragment.arguments = bundleOf(
                "argument_redirect_from" to redirectFrom,
                "argument_is_discount_available" to isDiscountAvailable
            )
            return fragment
        }
    }

}
