/*
 * Wraps the scope's FirebaseFirestore in a FirestoreTrialUseCase; FirestoreProvider in this
 * package supplies that type from getInstance(), and UserRepositoryFactory injects the same
 * dependency.
 */
package app.di2

import app.subscription2.FirestoreTrialUseCase
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileDataSourceFactory : Lambda<FirestoreTrialUseCase>(2), Function2<Scope, ParametersHolder, FirestoreTrialUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FirestoreTrialUseCase {
        return FirestoreTrialUseCase(firestore = scope.get<FirebaseFirestore>())
    }
}
