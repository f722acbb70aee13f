/*
 * Produces a subscription status flow that runs again each time the stored preferences change.
 * Each preferences snapshot resolves to an id and email. Because flatMapLatest is used, a new
 * snapshot cancels the lookup still running for the old one. When either value is present,
 * Bluesnap is asked first, and the flow switches to the Robokassa subscription lookup unless
 * Bluesnap succeeds with status "A". With both values empty, it emits a Bluesnap Failure without
 * any call. The result is wrapped in SubscriptionStatusFlow.
 */
package net.galvivik.helper.subscription.usecases

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.subscription2.SaveInvoiceParamsUseCase
import app.subscription2.SubscriptionStatusFlow

class GetSubscriptionStatusUseCase(
    private val dataStore: DataStore<Preferences>,
    private val bluesnapOrderInfoUseCase: GetBluesnapOrderInfoUseCase,
    private val subscriptionInfoUseCase: GetRobokassaSubscriptionInfoUseCase
) :
    UseCase<GetSubscriptionStatusUseCase.Params, String>(1) {

    /**
     * Both fields default to empty, so Params() depends entirely on the stored invoice id and
     * email.
     */
    data class Params(
        val id: String = "",
        val email: String = ""
    )

    override val flowFactory: (Params) -> Flow<String>
        get() = ({ params ->
            SubscriptionStatusFlow(
                dataStore.data.map { prefs ->
                    // Stored values take precedence over the passed-in params
                    val id = prefs[SaveInvoiceParamsUseCase.INVOICE_ID_KEY] ?: params.id
                    val email = prefs[SaveInvoiceParamsUseCase.USER_EMAIL_KEY] ?: params.email
                    // For example, a stored id "42" with no stored email and a params email "x"
                    // gives Params("42", "x").
                    Params(id, email)
                }.flatMapLatest { fetchParams ->
                    if (fetchParams.id.isNotEmpty() || fetchParams.email.isNotEmpty()) {
                        // One non-empty field is enough to query. An empty id with a stored email
                        // still calls Bluesnap, passing invoiceId "".
                        bluesnapOrderInfoUseCase.execute(
                            GetBluesnapOrderInfoUseCase.Params(
                                invoiceId = fetchParams.id,
                                email = fetchParams.email
                            )
                        )
                            .flatMapLatest { result ->
                                when (result) {
                                    is GetBluesnapOrderInfoUseCase.UseCaseResult.Success -> {
                                        // Fall back to the Robokassa lookup unless Bluesnap reports status "A"
                                        if (result.status != "A") {
                                            subscriptionInfoUseCase.execute(
                                                GetRobokassaSubscriptionInfoUseCase.Params(
                                                    id = fetchParams.id,
                                                    email = fetchParams.email
                                                )
                                            )
                                        } else {
                                            flowOf(result)
                                        }
                                    }

                                    is GetBluesnapOrderInfoUseCase.UseCaseResult.Failure -> {
                                        // A Bluesnap failure is never emitted here; its message is
                                        // dropped, and the Robokassa result takes its place.
                                        subscriptionInfoUseCase.execute(
                                            GetRobokassaSubscriptionInfoUseCase.Params(
                                                id = fetchParams.id,
                                                email = fetchParams.email
                                            )
                                        )
                                    }
                                }
                            }
                    } else {
                        // Reached only when neither the preferences nor the params supply an id or
                        // email, so no lookup is made.
                        flowOf(GetBluesnapOrderInfoUseCase.UseCaseResult.Failure("Service error"))
                    }
                }
            )
        })
}
