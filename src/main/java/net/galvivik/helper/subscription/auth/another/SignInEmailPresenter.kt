/*
 * Runs the e-mail sign-in screen. confirmEmail reads the address from the et_email field and calls
 * SaveStartHandler first. It then chains the invoice-id lookup into InvoiceIdSaver.save and
 * InvoiceSaveLauncher.launch through flatMapLatest, collecting the chain in presenterScope.
 * cancelEmail hands dismissal to the view state.
 */
package net.galvivik.helper.subscription.auth.another

import android.content.Context
import android.view.View
import android.widget.EditText
import app.signin.InvoiceIdSaver
import app.signin.InvoiceSaveLauncher
import app.signin.SaveStartHandler
import com.example.savefromNew.R
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import moxy.presenterScope
import app.signin.SignInEmailView
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import moxy.MvpPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase

class SignInEmailPresenter(
    val context: Context,
    val authStorage: InvoiceIdFlowProvider,
    val subscriptionUseCase: GetSubscriptionStatusUseCase,
    val purchaseGateway: SaveInvoiceParamsUseCase,
    val analyticsTracker: ParamsFlowProvider
): MvpPresenter<SignInEmailView>() {

    /**
     * Looks up the invoice id of the typed e-mail, saves it and checks its subscription.
     */
    fun confirmEmail(view: View) {
        // If the field is missing or its text is null, the e-mail becomes an empty string and is
        // still looked up.
        val email = view.rootView.findViewById<EditText>(R.id.et_email)?.text?.toString().orEmpty()
        SaveStartHandler(this).handle()
        // flatMapLatest drops an inner flow when a newer value arrives; launchIn ties collection
        // to presenterScope, so it stops when the presenter is destroyed.
        authStorage.execute(email)
            .flatMapLatest(InvoiceIdSaver(this, email)::save)
            .flatMapLatest(InvoiceSaveLauncher(this, email)::launch)
            .launchIn(presenterScope)
    }

    fun cancelEmail(view: View) {
        // The view argument is not used; only the view state is told to clear and dismiss.
        viewState.clearAndDismiss()
    }
}
