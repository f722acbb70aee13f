/*
 * Exposes a Boolean-result use case whose flow comes from invoking a SaveInvoiceCoroutine built
 * from the TrialParams and this use case, which carries the Firestore instance.
 */
package app.subscription2

import usecase.UseCase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow

class FirestoreTrialUseCase(val firestore: FirebaseFirestore) :
    UseCase<FirestoreTrialUseCase.TrialParams, Boolean>(1) {
    override val flowFactory: (TrialParams) -> Flow<Boolean> = { params ->
        SaveInvoiceCoroutine(params, this@FirestoreTrialUseCase)()
    }

    data class TrialParams(val userId: String = "", val userEmail: String = "")

}
