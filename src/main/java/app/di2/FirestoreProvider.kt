/*
 * Provides the FirebaseFirestore instance that FirebaseFirestore.getInstance() returns for the
 * default Firebase app, without reading the scope or parameters.
 */
package app.di2

import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirestoreProvider : Lambda<FirebaseFirestore>(2), Function2<Scope, ParametersHolder, FirebaseFirestore> {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }
}
