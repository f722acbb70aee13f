package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteConfigRepositoryFactory : (Scope, ParametersHolder) -> RemoteConfigRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigRepository {
        // Resolves the FirebaseRemoteConfig instance from the scope without a qualifier or parameters.
        return RemoteConfigRepository(scope.get<FirebaseRemoteConfig>())
    }
}
