/*
 * Turns a Firestore query keyed by an e-mail into a flow of invoice ids through the UseCase
 * flowFactory hook, and a failed query closes the flow with its error.
 */
package app.subscription2

import usecase.UseCase
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InvoiceIdFlowProvider(
    private val firestore: FirebaseFirestore,
) : UseCase<String, String>(1) {
    override val flowFactory: (String) -> Flow<String> = { email ->
        callbackFlow {
            firestore.a().e(email).a()
                .addOnSuccessListener { snapshot ->
                    if (!snapshot.isEmpty && snapshot.documents.isNotEmpty()) {
                        // If the first document lacks an invoiceId field, nothing is sent and
                        // collectors keep waiting.
                        snapshot.documents.firstOrNull()?.get("invoiceId")?.let { invoiceId ->
                            trySend(invoiceId.toString())
                        }
                    } else {
                        // No matching document: emit an empty invoice id
                        trySend("")
                    }
                }
                .addOnFailureListener { close(it) }
            // Suspends until the collector cancels, so the flow never completes by itself after
            // its single emission.
            awaitClose()
        }
    }
}
