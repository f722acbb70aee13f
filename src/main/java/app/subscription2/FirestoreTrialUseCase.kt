package app.subscription2

import usecase.UseCase
import ba.d_2
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow

class FirestoreTrialUseCase(val firestore: FirebaseFirestore?) :
    UseCase<FirestoreTrialUseCase.Params, Boolean>(1) {
    /**
     * Each call builds a new SaveInvoiceCoroutine from the params and this use case, whose
     * firestore may be null.
     */
    override val flowWithParams: (Params) -> Flow<Boolean> = { params ->
        d_2.h(SaveInvoiceCoroutine(params, this@FirestoreTrialUseCase, null))
    }

    data class Params(val id: String = "", val email: String = "")

}
