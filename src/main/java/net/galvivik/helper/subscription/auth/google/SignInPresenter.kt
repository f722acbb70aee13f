/*
 * Runs Google sign-in and the subscription check that follows it. onFirstViewAttach builds a
 * GoogleSignInClient that asks for an ID token and the e-mail, and onDestroy signs that client
 * out. signInWithEmail shows loading and looks up the invoice id for the e-mail. When an id
 * exists, it saves the invoice params, fetches the subscription status and maps it through
 * GetSubscriptionStatus. Whatever is emitted last goes to ApplySubscriptionStatus.
 */
package net.galvivik.helper.subscription.auth.google

import android.content.Context
import app.signin2.ApplySubscriptionStatus
import app.signin2.GetSubscriptionStatus
import app.signin2.ShowLoadingState
import app.signin2.SignInView
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import com.example.savefromNew.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase

class SignInPresenter(
    val context: Context,
    val authStorage: InvoiceIdFlowProvider,
    private val subscriptionUseCase: GetSubscriptionStatusUseCase,
    private val purchaseGateway: SaveInvoiceParamsUseCase,
    val analyticsTracker: ParamsFlowProvider
) : MvpPresenter<SignInView>() {

    /**
     * Stays null until onFirstViewAttach runs, which is why onDestroy uses a safe call.
     */
    @JvmField var googleSignInClient: GoogleSignInClient? = null


    override fun onDestroy() {
        googleSignInClient?.signOut()
    }

    override fun onFirstViewAttach() {
        // The ID token is requested for the client id held in the firebase_client_id string
        // resource.
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.firebase_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions)
        // Loading starts hidden; signInWithEmail turns it on through ShowLoadingState.
        viewState.setLoadingVisibility(false)
    }

    /**
     * The signed-in account's e-mail: its invoice id is looked up, saved and its subscription
     * checked and stored; without an invoice id the subscription is not active.
     */
    fun signInWithEmail(email: String) {
        ShowLoadingState(this)()
        // Collection runs in presenterScope, and each emitted value is applied through
        // ApplySubscriptionStatus.
        authStorage.execute(email).flatMapLatest { invoiceId ->
            if (invoiceId.isEmpty()) {
                // The empty id is emitted as it is, so ApplySubscriptionStatus receives it without
                // any save or status call.
                flowOf(invoiceId)
            } else {
                // The save result is ignored; only the status emitted by the next step reaches
                // GetSubscriptionStatus, which runs once per status.
                purchaseGateway.execute(SaveInvoiceParamsUseCase.InvoiceParams(invoiceId, email))
                    .flatMapLatest { subscriptionUseCase.execute(GetSubscriptionStatusUseCase.Params(invoiceId, email)) }
                    .flatMapLatest { GetSubscriptionStatus(it, this).invoke() }
            }
        }.onEach { ApplySubscriptionStatus(it, this)() }.launchIn(presenterScope)
    }
}
