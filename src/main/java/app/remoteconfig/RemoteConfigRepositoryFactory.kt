package app.remoteconfig

object RemoteConfigRepositoryFactory : (yk.d_2, vk.a_2) -> RemoteConfigRepository {
    override fun invoke(scope: yk.d_2, parameters: vk.a_2): RemoteConfigRepository {
        // Resolves the u9.b_2 instance from the scope without a qualifier or parameters.
        return RemoteConfigRepository(scope.a(null, u9.b_2::class, null) as u9.b_2)
    }
}
