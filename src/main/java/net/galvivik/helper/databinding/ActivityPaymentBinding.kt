/*
 * Gives the payment screen's toolbar, checkout web view, loading indicator and completion layout
 * to callers as fields, all found in one bind call.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout activity_payment. */
class ActivityPaymentBinding private constructor(
    private val root: View,
    val toolbar: Toolbar,
    val wvCheckout: WebView,
    val pbLoading: ProgressBar,
    val llPaymentCompleting: LinearLayout,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Lookups follow the constructor's parameter order; any missing id stops binding with
         * NullPointerException.
         */
        @JvmStatic
        fun bind(view: View) = ActivityPaymentBinding(
            view,
            view.findViewById(R.id.toolbar)!!,
            view.findViewById(R.id.wv_checkout)!!,
            view.findViewById(R.id.pb_loading)!!,
            view.findViewById(R.id.ll_payment_completing)!!,
        )

        /**
         * attach defaults to false, so callers add the root to a parent themselves.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_payment, parent, attach))
    }
}
