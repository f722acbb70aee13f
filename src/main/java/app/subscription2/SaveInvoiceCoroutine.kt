package app.subscription2

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Returns a Flow<Boolean> emitting true when the subscription info is saved or updated.
 */
class SaveInvoiceCoroutine(
    private val params: FirestoreTrialUseCase.TrialParams,
    private val useCase: FirestoreTrialUseCase
) {
    /**
     * Keeps the flow open after true is sent. It ends only when a failure closes it or the
     * collector cancels.
     */
    operator fun invoke(): Flow<Boolean> = callbackFlow {
        val email = params.userEmail
        val map = mapOf("invoiceId" to params.userId, "email" to email)
        val collection = useCase.firestore.a()
        // Adds a new document, and a failed add closes the flow with the error.
        fun setFallback() {
            collection.add(map)
                .addOnSuccessListener { trySend(true) }
                .addOnFailureListener { e -> close(e) }
        }
        collection.e(email).a()
            .addOnSuccessListener { snapshot ->
                // An existing document for this email is updated, otherwise a new one is added
                if (snapshot.firstOrNull()?.id != null) {
                    // When several documents share this email, only the first one is updated.
                    collection.document(snapshot.first().id).update(map)
                        .addOnSuccessListener { trySend(true) }
                        .addOnFailureListener { setFallback() }
                } else {
                    setFallback()
                }
            }
            .addOnFailureListener { setFallback() }
        awaitClose { /* no-op */ }
    }
}
