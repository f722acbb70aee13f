package net.galvivik.helper.subscription.auth.another

import android.content.Context
import app.signin.SignInEmailView
import app.subscription2.InvoiceIdFlowProvider
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import moxy.MvpPresenter
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase

/**
 * Presenter for SignInEmailView with no lifecycle overrides; commands reach the view through the
 * state its ViewStateProvider supplies.
 */
class SignInEmailPresenter(
    private val context: Context,
    val authStorage: InvoiceIdFlowProvider,
    private val subscriptionUseCase: GetSubscriptionStatusUseCase,
    private val purchaseGateway: SaveInvoiceParamsUseCase,
    private val analyticsTracker: ParamsFlowProvider
): MvpPresenter<SignInEmailView>() { }
