/*
 * Gathers the subscription price dialog's views into one object, found by a single bind call;
 * inflate builds the layout and hands its root to bind.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout dialog_subscription_prices. */
class DialogSubscriptionPricesBinding private constructor(
    private val root: View,
    val flContainer: FrameLayout,
    val clOneMonth: ConstraintLayout,
    val clSixMonths: ConstraintLayout,
    val tvOnePriceOff: TextView,
    val tvOnePrice: TextView,
    val tvSixPriceOff: TextView,
    val tvSixPrice: TextView,
    val clAgreement: ConstraintLayout,
    val cbAgreement: CheckBox,
    val tvAgreement: TextView,
    val tvAgreementHint: TextView,
    val btnStartPro: Button,
    val groupSubscription: Group,
    val btnFreeDownload: Button,
    val tvOr: TextView,
    val tvWatchAds: TextView,
    val tvContinueWithoutFeature: TextView,
    val tvSignIn: TextView,
) : ViewBinding {
    /**
     * Returns the view bind received, typed only as View.
     */
    override fun getRoot(): View = root

    companion object {
        /**
         * Lookups run in the constructor's parameter order; the first missing id throws
         * NullPointerException and stops binding, and a view whose class differs from its
         * parameter fails with ClassCastException. groupSubscription is a ConstraintLayout Group,
         * whose visibility changes apply to every view it references.
         */
        @JvmStatic
        fun bind(view: View) = DialogSubscriptionPricesBinding(
            view,
            view.findViewById(R.id.fl_container)!!,
            view.findViewById(R.id.cl_one_month)!!,
            view.findViewById(R.id.cl_six_months)!!,
            view.findViewById(R.id.tv_one_price_off)!!,
            view.findViewById(R.id.tv_one_price)!!,
            view.findViewById(R.id.tv_six_price_off)!!,
            view.findViewById(R.id.tv_six_price)!!,
            view.findViewById(R.id.cl_agreement)!!,
            view.findViewById(R.id.cb_agreement)!!,
            view.findViewById(R.id.tv_agreement)!!,
            view.findViewById(R.id.tv_agreement_hint)!!,
            view.findViewById(R.id.btn_start_pro)!!,
            view.findViewById(R.id.group_subscription)!!,
            view.findViewById(R.id.btn_free_download)!!,
            view.findViewById(R.id.tv_or)!!,
            view.findViewById(R.id.tv_watch_ads)!!,
            view.findViewById(R.id.tv_continue_without_feature)!!,
            view.findViewById(R.id.tv_sign_in)!!,
        )

        /**
         * parent defaults to null and attach to false, so without arguments the root ignores its
         * layout params and stays detached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.dialog_subscription_prices, parent, attach))
    }
}
