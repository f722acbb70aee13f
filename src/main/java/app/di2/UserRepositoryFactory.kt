/*
 * Builds an InvoiceIdFlowProvider around the scope's FirebaseFirestore, the same type
 * ProfileDataSourceFactory injects; SignInPresenterFactory then requests the resulting provider by
 * its type.
 */
package app.di2

import app.subscription2.InvoiceIdFlowProvider
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserRepositoryFactory : Lambda<InvoiceIdFlowProvider>(2), Function2<Scope, ParametersHolder, InvoiceIdFlowProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): InvoiceIdFlowProvider {
        return InvoiceIdFlowProvider(firestore = scope.get<FirebaseFirestore>())
    }
}
